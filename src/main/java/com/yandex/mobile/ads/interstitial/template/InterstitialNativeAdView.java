package com.yandex.mobile.ads.interstitial.template;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.AbstractNativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdContainer;

/** The interstitial template: a container that an ad is bound to. */
public class InterstitialNativeAdView extends NativeAdContainer<AbstractNativeAd> {

    public InterstitialNativeAdView(@NonNull final Context context) {
        super(context);
    }
}

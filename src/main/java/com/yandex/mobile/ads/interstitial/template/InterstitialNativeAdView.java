/*
 * Subclasses NativeBannerView without overriding anything and passes the context straight through,
 * so an interstitial uses the banner's views and layout.
 */
package com.yandex.mobile.ads.interstitial.template;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/** The interstitial template: the banner template's asset views, laid out the same way. */
public class InterstitialNativeAdView extends NativeBannerView {

    public InterstitialNativeAdView(@NonNull final Context context) {
        super(context);
    }
}

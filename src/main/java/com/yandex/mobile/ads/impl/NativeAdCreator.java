/*
 * A single shared instance builds each preloaded native ad by passing its arguments straight to
 * the PreloadedNativeAd constructor. The instance holds no state, so every caller can use the same
 * one.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdBindingParams;
import com.yandex.mobile.ads.nativeads.NativeAdDelegate;
import com.yandex.mobile.ads.nativeads.NativeAdEventHandler;
import com.yandex.mobile.ads.nativeads.PreloadedNativeAd;

/** Makes native ads from loaded ad data. */
public final class NativeAdCreator {

    private static final NativeAdCreator AD_FACTORY = new NativeAdCreator();

    @NonNull
    public static NativeAdCreator getAdFactory() {
        return AD_FACTORY;
    }

    /**
     * NativeAdBinder passes its NativeAdEventReporter as adLoader, typed here as the
     * NativeAdEventHandler interface.
     */
    @NonNull
    public PreloadedNativeAd createNativeAd(@NonNull final Context context, @NonNull final NativeAdData nativeAdData,
                                            @NonNull final NativeAdDelegate adDelegate,
                                            @NonNull final NativeAdEventHandler adLoader,
                                            @NonNull final NativeAdBindingParams bindingParams) {
        return new PreloadedNativeAd(context, nativeAdData, adDelegate, adLoader, bindingParams);
    }
}

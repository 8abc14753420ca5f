/*
 * Wraps a list of native ads as one slider ad. The context and binding params go to the
 * AbstractNativeAd base, and getNativeAds hands back the list it was given.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/** A slider ad over its items, bound by the slider's own params. */
final class SliderAdImpl extends AbstractNativeAd implements SliderAd {

    @NonNull
    private final List<NativeAd> nativeAds;

    SliderAdImpl(@NonNull final Context context, @NonNull final List<NativeAd> nativeAds,
                 @NonNull final NativeAdEventHandler adLoader, @NonNull final NativeAdBindingParams bindingParams) {
        super(context, bindingParams);
        // The list is stored by reference, so the caller's later changes show through
        // getNativeAds.
        this.nativeAds = nativeAds;
    }

    @NonNull
    @Override
    public List<NativeAd> getNativeAds() {
        return nativeAds;
    }
}

package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.interstitial.template.InterstitialNativeAdView;

/** Binds the interstitial template, which has no asset views of its own. */
final class InterstitialNativeAdBinder implements NativeAdViewBinderProvider<InterstitialNativeAdView> {

    @NonNull
    @Override
    public NativeAdViewBinding createBinder(@NonNull final InterstitialNativeAdView view) {
        return new NativeAdViewBinding.Builder(view).build();
    }
}

/*
 * Binds the interstitial template by reusing the banner template's binder, so both templates map
 * asset names to views the same way.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.interstitial.template.InterstitialNativeAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerBinder;

/** Binds the interstitial template's asset views as the banner template's are bound. */
final class InterstitialNativeAdBinder implements NativeAdViewBinderProvider<InterstitialNativeAdView> {

    @NonNull
    @Override
    public NativeAdViewBinding createBinder(@NonNull final InterstitialNativeAdView view) {
        // A new banner binder is made on each call rather than kept in a field.
        return new NativeBannerBinder().createBinder(view);
    }
}

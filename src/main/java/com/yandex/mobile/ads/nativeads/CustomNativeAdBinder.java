/*
 * Supplies the binding the caller already built for their own views, so binding uses exactly the
 * asset views the caller registered.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import androidx.annotation.NonNull;

/** Gives the binding of a caller's own views. */
final class CustomNativeAdBinder implements NativeAdViewBinderProvider<View> {

    @NonNull
    private final NativeAdViewBinder nativeAdViewBinder;

    CustomNativeAdBinder(@NonNull final NativeAdViewBinder nativeAdViewBinder) {
        this.nativeAdViewBinder = nativeAdViewBinder;
    }

    @NonNull
    @Override
    public NativeAdViewBinding createBinder(@NonNull final View view) {
        // The view argument is ignored; every call returns the same binding instance.
        return nativeAdViewBinder.getBinding();
    }
}

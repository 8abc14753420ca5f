/*
 * Public wrapper over a caller's binding: callers can read back the root ad view, while the full
 * binding stays package-private and is reached through CustomNativeAdBinder.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import androidx.annotation.NonNull;

/** A caller's own ad view and asset views, to bind an ad to. */
public final class NativeAdViewBinder {

    @NonNull
    private final NativeAdViewBinding binding;

    public NativeAdViewBinder(@NonNull final NativeAdViewBinding binding) {
        this.binding = binding;
    }

    @NonNull
    public View getNativeAdView() {
        return binding.getNativeAdView();
    }

    @NonNull
    NativeAdViewBinding getBinding() {
        return binding;
    }
}

/*
 * Per-view-type strategy that produces the binding from asset names to views used when an ad is
 * bound.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** Makes the binding of a view's asset views. */
public interface NativeAdViewBinderProvider<T> {

    @NonNull
    NativeAdViewBinding createBinder(@NonNull T view);
}

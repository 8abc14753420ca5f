/*
 * Declares what a loaded ad offers its caller: binding to the caller's own views, reading its
 * assets, type and info, and loading its images while registered listeners wait for the result.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A loaded native ad. */
public interface NativeAd {

    /**
     * Declared to throw NativeAdException when the ad cannot be bound to the given views.
     */
    void bindNativeAd(@NonNull NativeAdViewBinder nativeAdViewBinder) throws NativeAdException;

    @NonNull
    NativeAdAssets getAdAssets();

    @NonNull
    NativeAdType getAdType();

    @Nullable
    String getInfo();

    void loadImages();

    void addImageLoadingListener(@NonNull NativeAdImageLoadingListener imageLoadingListener);

    void removeImageLoadingListener(@NonNull NativeAdImageLoadingListener imageLoadingListener);
}

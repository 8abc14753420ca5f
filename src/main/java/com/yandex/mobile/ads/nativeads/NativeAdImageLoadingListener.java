/*
 * Callback run on the main thread after an ad's image loading ends.
 */
package com.yandex.mobile.ads.nativeads;

/** Hears that an ad's images were loaded. */
public interface NativeAdImageLoadingListener {

    void onFinishLoadingImages();
}

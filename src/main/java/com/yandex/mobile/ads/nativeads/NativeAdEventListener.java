/*
 * Callback for an ad's impression; the tracking info it receives may be null.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

/** Hears a native ad's impression, with the ad's tracking info. */
public interface NativeAdEventListener {

    void onImpression(@Nullable String trackingInfo);
}

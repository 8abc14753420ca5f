/*
 * Wraps one nullable tracking-info string, fixed at construction; NativeAdRenderer hands the same
 * kind of value to onImpression.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

/** What an ad's impression is tracked with. */
public final class TrackingData {

    @Nullable
    private final String trackingInfo;

    public TrackingData(@Nullable final String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    @Nullable
    public String getTrackingInfo() {
        return trackingInfo;
    }
}

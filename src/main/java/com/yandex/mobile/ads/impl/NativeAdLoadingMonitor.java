/*
 * Stores the most recent response passed to trackResponse; each call replaces the previous one,
 * and the value starts as null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Keeps the last answer that a loader received. */
public final class NativeAdLoadingMonitor {

    @Nullable
    private AdResponse<NativeAdResponse> lastResponse;

    public void trackResponse(@NonNull final AdResponse<NativeAdResponse> adResponse) {
        lastResponse = adResponse;
    }
}

/*
 * Callback pair for a multi-ad load; in bulk mode even a single loaded ad arrives here as a
 * one-element list.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdRequestFailure;

import java.util.List;

/** Hears the result of a load of several native ads. */
public interface NativeBulkAdLoadListener {

    void onAdsLoaded(@NonNull List<NativeAd> nativeAds);

    void onAdsFailedToLoad(@NonNull AdRequestFailure failure);
}

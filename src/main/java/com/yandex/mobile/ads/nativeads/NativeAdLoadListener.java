/*
 * Callback pair for a single-ad load; it receives either the loaded ad or the request failure.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdRequestFailure;

/** Hears the result of a load of one native ad. */
public interface NativeAdLoadListener {

    void onAdLoaded(@NonNull NativeAd nativeAd);

    void onAdFailedToLoad(@NonNull AdRequestFailure failure);
}

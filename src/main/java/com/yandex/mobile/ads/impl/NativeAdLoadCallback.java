/*
 * Contract for load outcomes: a list of ads, one slider ad, one single ad, or a failure with its
 * reason. All arguments are non-null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.SliderAd;

import java.util.List;

/** Takes what the binder built from an answer, or why it built nothing. */
public interface NativeAdLoadCallback {

    void onNativeAdsLoaded(@NonNull List<NativeAd> ads);

    void onSliderAdLoaded(@NonNull SliderAd sliderAd);

    void onNativeAdLoaded(@NonNull NativeAd nativeAd);

    void onFailure(@NonNull AdRequestFailure failure);
}

/*
 * A pair of callbacks for one slider ad load: one gets the loaded SliderAd, the other gets the
 * AdRequestFailure.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdRequestFailure;

/** Hears the result of a load of a slider ad. */
public interface SliderAdLoadListener {

    void onSliderAdLoaded(@NonNull SliderAd sliderAd);

    void onSliderAdFailedToLoad(@NonNull AdRequestFailure failure);
}

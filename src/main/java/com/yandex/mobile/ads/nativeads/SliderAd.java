/*
 * Groups several native ads, returned as a list and shown in sequence.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import java.util.List;

/** An ad that shows several native ads one after another. */
public interface SliderAd {

    @NonNull
    List<NativeAd> getNativeAds();
}

/*
 * Asset checker for a slider, whose checking comes from the validator the provider gives, passed
 * to AssetCheckerAdapter at construction.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The asset checker of a slider: it checks the slider's own assets, while each item is checked by
 * its own checker when it is bound.
 */
final class NativeAdSliderSource extends AssetCheckerAdapter {

    NativeAdSliderSource(@NonNull final List<AbstractNativeAd> sliderAds,
                         @NonNull final AssetValidatorProvider validatorProvider) {
        super(validatorProvider.getValidator());
    }
}

/*
 * bindAdView sets the provider before calling validate; buildResult gives a separate boolean
 * result.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** Checks an ad's assets against the views that an asset provider gives. */
public interface AssetChecker {

    AssetCheckResult validate(boolean isShouldIgnoreEmptyVisibility);

    void setAssetProvider(AssetProvider assetProvider);

    @NonNull
    BooleanValidationResult buildResult();
}

/*
 * One validation outcome: a status from AssetValidationCodes and, when a specific asset failed,
 * its name. bindAdView treats any status other than SUCCESS as failure.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AssetValidationCodes;

/** The outcome of checking an ad's assets, with the name of the asset that failed. */
public interface AssetCheckResult {

    @NonNull
    AssetValidationCodes.Status getStatus();

    @Nullable
    String getFailedAssetName();
}

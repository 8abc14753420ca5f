/*
 * An immutable AssetCheckResult that pairs an AssetValidationCodes status with the name of the
 * failing asset. Both are fixed at construction and returned unchanged.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AssetValidationCodes;

/** A validation status and the name of the asset that failed. */
final class ValidationResult implements AssetCheckResult {

    @NonNull
    private final AssetValidationCodes.Status status;
    /**
     * May be null; the constructor stores whatever it gets, so callers of getFailedAssetName must
     * handle null.
     */
    @Nullable
    private final String failedAssetName;

    ValidationResult(@NonNull final AssetValidationCodes.Status status, @Nullable final String failedAssetName) {
        this.status = status;
        this.failedAssetName = failedAssetName;
    }

    @NonNull
    @Override
    public AssetValidationCodes.Status getStatus() {
        return status;
    }

    @Nullable
    @Override
    public String getFailedAssetName() {
        return failedAssetName;
    }
}

/*
 * Holds the outcome of an asset check as an immutable pair: a pass flag and the name of the asset
 * that failed.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

/** Whether every required asset is valid, and the name of the asset that failed. */
public final class BooleanValidationResult {

    private final boolean valid;
    @Nullable
    private final String failedAssetName;

    /**
     * The constructor is package-private, so only this package builds results; the name may be
     * null, and nothing here ties whether it is set to the flag.
     */
    BooleanValidationResult(final boolean valid, @Nullable final String failedAssetName) {
        this.valid = valid;
        this.failedAssetName = failedAssetName;
    }

    public boolean isValid() {
        return valid;
    }

    @Nullable
    public String getFailedAssetName() {
        return failedAssetName;
    }
}

/*
 * Forwards every AssetChecker call, unchanged, to the AssetValidator it wraps. The field is typed
 * as AssetChecker, and the constructor can assign a validator to it only because AssetValidator
 * implements that interface.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** An asset checker that one ad's validator does the work of. */
class AssetCheckerAdapter implements AssetChecker {

    @NonNull
    private final AssetChecker checker;

    AssetCheckerAdapter(@NonNull final AssetValidator checker) {
        this.checker = checker;
    }

    @Override
    public AssetCheckResult validate(final boolean isShouldIgnoreEmptyVisibility) {
        return checker.validate(isShouldIgnoreEmptyVisibility);
    }

    @Override
    public void setAssetProvider(final AssetProvider assetProvider) {
        checker.setAssetProvider(assetProvider);
    }

    @NonNull
    @Override
    public BooleanValidationResult buildResult() {
        return checker.buildResult();
    }
}

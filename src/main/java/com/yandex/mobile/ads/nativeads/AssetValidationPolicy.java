/*
 * Carries one flag. The shared instance has validation on, while the public constructor lets
 * callers build a policy with it off.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** Whether an ad's assets must be validated; the shared policy requires it. */
public final class AssetValidationPolicy {

    /**
     * Created once when the class loads, so getInstance always returns this same object.
     */
    private static final AssetValidationPolicy INSTANCE = new AssetValidationPolicy(true);

    private final boolean validationRequired;

    public AssetValidationPolicy(final boolean validationRequired) {
        this.validationRequired = validationRequired;
    }

    @NonNull
    public static AssetValidationPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isValidationRequired() {
        return validationRequired;
    }
}

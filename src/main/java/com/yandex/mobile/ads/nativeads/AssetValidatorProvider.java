/*
 * Builds one AssetValidator eagerly from the assets, which may be null, and the policy. Every
 * getValidator call returns that same instance, so all callers share it.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

/** Provides the validator of a list of assets under a policy. */
final class AssetValidatorProvider {

    @NonNull
    private final AssetValidator validator;

    AssetValidatorProvider(@Nullable final List<NativeAsset> assets, @NonNull final AssetValidationPolicy policy) {
        validator = new AssetValidator(assets, policy);
    }

    @NonNull
    AssetValidator getValidator() {
        return validator;
    }
}

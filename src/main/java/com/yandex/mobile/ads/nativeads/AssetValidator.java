/*
 * Checks the required assets of one native ad against per-asset validators supplied by an
 * AssetProvider. It produces either a status code with the first failing asset name or a plain
 * pass/fail result. Each check runs an AssetListCondition through checkAssets, which needs a
 * provider to be set and which passes without running the condition when the validation policy
 * does not require validation. The condition callbacks write failedAssetName when they hit a
 * failing required asset, and validate and buildResult read it into their results, so concurrent
 * calls on one instance would share that field.
 */
package com.yandex.mobile.ads.nativeads;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.mobile.ads.impl.AssetItemValidator;
import com.yandex.mobile.ads.impl.AssetValidationCodes;
import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

class AssetValidator implements AssetChecker {

    private final List<NativeAsset> assets;

    /**
     * Set through setAssetProvider; until then checkAssets returns false, so each has... check
     * reports a failure and buildResult reports false.
     */
    private AssetProvider assetProvider;

    @NonNull
    final AssetValidationPolicy validationPolicy;

    /**
     * Cleared at the start of validate and buildResult, so a result names only an asset that its
     * own call found failing.
     */
    private String failedAssetName;

    AssetValidator(@Nullable List<NativeAsset> assets, @NonNull AssetValidationPolicy validationPolicy) {
        this.assets = assets;
        this.validationPolicy = validationPolicy;
    }

    @Override
    public AssetCheckResult validate(boolean isShouldIgnoreEmptyVisibility) {
        final AssetValidationCodes.Status status;
        failedAssetName = null;

        // Only required assets are counted; optional assets never influence the first check below.
        int numberOfRequiredAssets = 0;
        if (assets != null) {
            for (NativeAsset nativeAsset : assets) {
                if (nativeAsset.isRequired()) {
                    numberOfRequiredAssets++;
                }
            }
        }

        // The checks run in this order and the first failing one decides the status. The
        // no-visible check applies only with two or more required assets and when the caller does
        // not ask to ignore it; e.g. three required assets, none visible, flag false gives
        // NO_VISIBLE_REQUIRED_ASSETS with a null asset name, while a single required asset goes
        // straight to the can-be-visible check.
        if (numberOfRequiredAssets >= 2 && hasNoVisibleAssets() && !isShouldIgnoreEmptyVisibility) {
            status = AssetValidationCodes.Status.NO_VISIBLE_REQUIRED_ASSETS;
        } else if (hasInvisibleRequiredAsset()) {
            status = AssetValidationCodes.Status.REQUIRED_ASSET_CAN_NOT_BE_VISIBLE;
        } else if (hasInconsistentAssetValue()) {
            status = AssetValidationCodes.Status.INCONSISTENT_ASSET_VALUE;
        } else {
            status = AssetValidationCodes.Status.SUCCESS;
        }

        return new ValidationResult(status, failedAssetName);
    }

    @Override
    public void setAssetProvider(AssetProvider assetProvider) {
        this.assetProvider = assetProvider;
    }

    @VisibleForTesting
    public boolean hasNoVisibleAssets() {
        // The condition is true as soon as one required asset has a validator reporting it
        // visible, so the negation is true only when no required asset is visible; this check
        // never sets failedAssetName.
        return !checkAssets(new AssetListCondition() {
            @Override
            public boolean check(@NonNull List<NativeAsset> assets) {
                for (NativeAsset asset : assets) {
                    if (asset.isRequired()) {
                        AssetItemValidator itemValidator = assetProvider.getValidator(asset);
                        if (itemValidator != null) {
                            if (itemValidator.isVisible()) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    @VisibleForTesting
    public boolean hasInvisibleRequiredAsset() {
        return !checkAssets(new AssetListCondition() {
            @Override
            public boolean check(@NonNull List<NativeAsset> assets) {
                for (NativeAsset asset : assets) {
                    if (asset.isRequired()) {
                        AssetItemValidator itemValidator = assetProvider.getValidator(asset);
                        // A missing validator fails the asset just like one reporting that the
                        // asset cannot be visible.
                        if (itemValidator != null && itemValidator.canBeVisible()) {
                            continue;
                        }
                        // The loop stops here, so only the first failing required asset is
                        // recorded.
                        failedAssetName = asset.getName();

                        return false;
                    }
                }
                return true;
            }
        });
    }

    private boolean checkAssets(@NonNull AssetListCondition condition) {
        // Without a provider the condition is never run and the result is false, which every
        // caller treats as a failed check.
        return assetProvider != null && matchesAssets(condition, assets);
    }

    public boolean hasInconsistentAssetValue() {
        return !checkAssets(new AssetListCondition() {
            @Override
            public boolean check(@NonNull List<NativeAsset> assets) {
                for (NativeAsset asset : assets) {
                    if (asset.isRequired()) {
                        final AssetItemValidator itemValidator = assetProvider.getValidator(asset);
                        final Object value = asset.getValue();
                        // Each required asset's own value is passed to its validator; a null
                        // validator again fails the asset.
                        if (itemValidator != null && itemValidator.isValueConsistent(value)) {
                            continue;
                        }
                        failedAssetName = asset.getName();

                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Override
    @NonNull
    public BooleanValidationResult buildResult() {
        failedAssetName = null;
        // True when every required asset has a validator reporting isValid, or when the policy
        // waives validation; otherwise the first invalid required asset's name goes into the
        // result.
        final boolean status = checkAssets(new AssetListCondition() {
            @Override
            public boolean check(@NonNull List<NativeAsset> assetList) {
                for (NativeAsset asset : assetList) {
                    if (asset.isRequired()) {
                        final AssetItemValidator itemValidator = assetProvider.getValidator(asset);
                        if (itemValidator != null && itemValidator.isValid()) {
                            continue;
                        }
                        failedAssetName = asset.getName();

                        return false;
                    }
                }
                return true;
            }
        });

        return new BooleanValidationResult(status, failedAssetName);
    }

    @SuppressLint("VisibleForTests")
    protected boolean matchesAssets(@NonNull AssetListCondition condition, @Nullable List<NativeAsset> assets) {
        // When the policy does not require validation, every condition passes without looking at
        // the list; otherwise a null asset list fails the check.
        return !validationPolicy.isValidationRequired() || (assets != null && condition.check(assets));
    }
}

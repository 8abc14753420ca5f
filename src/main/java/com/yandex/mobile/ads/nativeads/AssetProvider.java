/*
 * bindAdView passes NativeAdPresenter as the provider. A null return means the asset has no bound
 * view to validate.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AssetItemValidator;
import com.yandex.mobile.ads.impl.NativeAsset;

/** Gives the validator of an asset's view, or null when the asset has no view. */
public interface AssetProvider {

    @Nullable
    AssetItemValidator getValidator(@NonNull NativeAsset asset);
}

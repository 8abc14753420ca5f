/*
 * Overrides nothing in NativeAdPresenter and only passes the asset list, which may be null, to the
 * presenter's constructor.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

/** Keeps the views of a slider's own assets. */
final class AssetTracker extends NativeAdPresenter {

    AssetTracker(@Nullable final List<NativeAsset> assets) {
        super(assets);
    }
}

/*
 * A single boolean test applied to a whole, non-null list of an ad's assets.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

/** A condition over an ad's assets. */
interface AssetListCondition {

    boolean check(@NonNull List<NativeAsset> assets);
}

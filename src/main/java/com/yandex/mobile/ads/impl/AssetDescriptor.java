/*
 * Contract for anything that can report an asset name, which must be non-null.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/** Describes an asset by its name. */
public interface AssetDescriptor {

    @NonNull
    String getName();
}

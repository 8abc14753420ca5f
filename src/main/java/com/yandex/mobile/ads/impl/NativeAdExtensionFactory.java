/*
 * Maps a category to an extension carrying the category's type string. A null category gives null,
 * so callers must check the result before reading a type.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdCategory;

/** Gives the extension of an ad's category; an ad without a category has none. */
public final class NativeAdExtensionFactory {

    @Nullable
    public static NativeAdExtension create(@Nullable final NativeAdCategory category) {
        return category == null ? null : new NativeAdExtension(category.getType());
    }
}

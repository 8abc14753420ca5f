/*
 * A synchronized map from URL to bitmap that only grows: entries are never removed, and put is
 * package-private, so only classes in this package fill it.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** The loaded images, by URL, that the ads of one load share. */
public final class ImageLoadingStore {

    private final Map<String, Bitmap> bitmaps = new HashMap<>();

    @Nullable
    public synchronized Bitmap get(@NonNull final String url) {
        return bitmaps.get(url);
    }

    synchronized void put(@NonNull final String url, @NonNull final Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }
}

/*
 * Immutable description of one ad image; its URL is also the key under which the presenter looks
 * up the loaded bitmap when it shows images.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** An image of an ad: where it is loaded from, its size and its size type ("small", "large", "wide", "fill"). */
public final class NativeAdImage {

    @NonNull
    private final String url;
    /**
     * Width and height are stored as given, with no range check, so zero or negative values pass
     * through unchanged.
     */
    private final int width;
    private final int height;
    @Nullable
    private final String sizeType;

    public NativeAdImage(@NonNull final String url, final int width, final int height,
                         @Nullable final String sizeType) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.sizeType = sizeType;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Nullable
    public String getSizeType() {
        return sizeType;
    }
}

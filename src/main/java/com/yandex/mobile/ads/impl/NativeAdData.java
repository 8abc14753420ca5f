/*
 * Immutable holder of one parsed ad whose three lists are stored and returned by reference, so
 * whoever built them can still change them. getCategory finds the ad's category by comparing the
 * stored type string with each category's type.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdCategory;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;

import java.util.List;

/** One ad of an ad server's answer: its type ("content" or "app"), info, assets, images and media. */
public final class NativeAdData {

    @Nullable
    private final String type;
    @Nullable
    private final String info;
    @NonNull
    private final List<NativeAsset> assets;
    @NonNull
    private final List<NativeAdImage> images;
    @NonNull
    private final List<NativeAdMedia> media;

    public NativeAdData(@Nullable final String type, @Nullable final String info,
                        @NonNull final List<NativeAsset> assets, @NonNull final List<NativeAdImage> images,
                        @NonNull final List<NativeAdMedia> media) {
        this.type = type;
        this.info = info;
        this.assets = assets;
        this.images = images;
        this.media = media;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getInfo() {
        return info;
    }

    @NonNull
    public List<NativeAsset> getAssets() {
        return assets;
    }

    @NonNull
    public List<NativeAdImage> getImages() {
        return images;
    }

    @NonNull
    public List<NativeAdMedia> getMedia() {
        return media;
    }

    /** The category whose type is this ad's type, or null for another type. */
    @Nullable
    public NativeAdCategory getCategory() {
        // Scans the categories in declaration order and returns the first whose type equals this
        // one. Unlike AdTypeMapper.toNativeAdType, which falls back to content, an unknown or null
        // type here gives null.
        for (final NativeAdCategory category : NativeAdCategory.values()) {
            if (category.getType().equals(type)) {
                return category;
            }
        }
        return null;
    }
}

/*
 * Holds one ad's assets, images, media, type and info, each stored as passed with no copies.
 * Assets may be null, while images and media are non-null.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

/** The assets, images, media, type and info that one ad is bound with. */
public final class AdAssetBundle {

    @Nullable
    private final List<NativeAsset> assets;
    @NonNull
    private final List<NativeAdImage> images;
    @NonNull
    private final List<NativeAdMedia> media;
    @Nullable
    private final String type;
    @Nullable
    private final String info;

    public AdAssetBundle(@Nullable final List<NativeAsset> assets, @NonNull final List<NativeAdImage> images,
                         @NonNull final List<NativeAdMedia> media, @Nullable final String type,
                         @Nullable final String info) {
        this.assets = assets;
        this.images = images;
        this.media = media;
        this.type = type;
        this.info = info;
    }

    /**
     * Null is passed through, so unlike images and media, callers must check this before
     * iterating.
     */
    @Nullable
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
}

/*
 * Holds one parsed answer: the per-ad data, the top-level template type, and the answer's own
 * assets along with the images and media taken from them. The lists are stored as passed and
 * returned as they are, with no copies. Any later change to a list made by the request task, or by
 * a caller of a getter, therefore shows through every getter.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;

import java.util.List;

/**
 * An ad server's native answer: its ads, and the template type, assets, images and media of the
 * answer itself (a slider's own).
 */
public final class NativeAdResponse {

    @NonNull
    private final List<NativeAdData> nativeAds;
    /**
     * Null when the answer has no "template" field.
     */
    @Nullable
    private final String templateType;
    @NonNull
    private final List<NativeAsset> assets;
    @NonNull
    private final List<NativeAdImage> images;
    @NonNull
    private final List<NativeAdMedia> media;

    /**
     * When NativeAdRequestTask builds this response, images and media hold the same instances that
     * appear as values in assets.
     */
    public NativeAdResponse(@NonNull final List<NativeAdData> nativeAds, @Nullable final String templateType,
                            @NonNull final List<NativeAsset> assets, @NonNull final List<NativeAdImage> images,
                            @NonNull final List<NativeAdMedia> media) {
        this.nativeAds = nativeAds;
        this.templateType = templateType;
        this.assets = assets;
        this.images = images;
        this.media = media;
    }

    @NonNull
    public List<NativeAdData> getNativeAds() {
        return nativeAds;
    }

    @Nullable
    public String getTemplateType() {
        return templateType;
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
}

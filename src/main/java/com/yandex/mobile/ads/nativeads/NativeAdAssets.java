/*
 * Turns a loaded ad's flat list of named assets into typed fields that callers read through
 * getters. The constructor walks the list once and matches each asset by name. It keeps a value
 * only if it has the type that field takes, and ignores unknown names. A field stays null when its
 * asset is missing or has the wrong type, so callers must null-check every getter.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

/**
 * The assets of one ad, read from its asset list by name. A value of another type than its asset
 * takes is left out.
 */
public final class NativeAdAssets {

    @Nullable
    private String callToAction;
    @Nullable
    private NativeAdImage favicon;
    @Nullable
    private NativeAdImage icon;
    @Nullable
    private NativeAdImage image;
    @Nullable
    private NativeAdMedia media;
    @Nullable
    private Float rating;
    @Nullable
    private String reviewCount;
    @Nullable
    private String warning;

    public NativeAdAssets(@NonNull final List<NativeAsset> assets) {
        // If a name occurs twice, the later asset wins, even when its value has the wrong type and
        // so sets the field back to null.
        for (final NativeAsset asset : assets) {
            final Object value = asset.getValue();
            switch (asset.getName()) {
                case "call_to_action":
                    callToAction = as(value, String.class);
                    break;
                case "favicon":
                    favicon = as(value, NativeAdImage.class);
                    break;
                case "icon":
                    icon = as(value, NativeAdImage.class);
                    break;
                case "image":
                    image = as(value, NativeAdImage.class);
                    break;
                case "media":
                    media = as(value, NativeAdMedia.class);
                    break;
                case "rating":
                    // Any Number is accepted and narrowed to float: an Integer 4 becomes 4.0f and
                    // a Double 4.5 becomes 4.5f. Any other type gives null.
                    rating = value instanceof Number ? ((Number) value).floatValue() : null;
                    break;
                case "review_count":
                    reviewCount = as(value, String.class);
                    break;
                case "warning":
                    warning = as(value, String.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Nullable
    private static <T> T as(@Nullable final Object value, @NonNull final Class<T> type) {
        // Null fails isInstance, so a null value also yields null without throwing.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    @Nullable
    public String getCallToAction() {
        return callToAction;
    }

    @Nullable
    public NativeAdImage getFavicon() {
        return favicon;
    }

    @Nullable
    public NativeAdImage getIcon() {
        return icon;
    }

    @Nullable
    public NativeAdImage getImage() {
        return image;
    }

    @Nullable
    public NativeAdMedia getMedia() {
        return media;
    }

    @Nullable
    public Float getRating() {
        return rating;
    }

    @Nullable
    public String getReviewCount() {
        return reviewCount;
    }

    @Nullable
    public String getWarning() {
        return warning;
    }
}

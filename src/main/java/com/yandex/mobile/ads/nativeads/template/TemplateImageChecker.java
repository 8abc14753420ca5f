/*
 * Decides which image assets a native ad template shows and which image layout it uses, from the
 * ad's favicon, icon, image and media assets and its category. Media takes priority: whenever
 * media is present, none of the image-layout checks are true. The icon and favicon checks are
 * exclusive, because a favicon is shown only when the icon is not.
 */
package com.yandex.mobile.ads.nativeads.template;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdTypeMapper;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdCategory;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdType;

/** @hide */
public final class TemplateImageChecker {
    private final NativeAdCategory adCategory;
    private final NativeAdImage favicon;
    private final NativeAdImage icon;
    private final NativeAdImage image;
    private final NativeAdMedia media;

    public TemplateImageChecker(@NonNull final NativeAdAssets assets,
                                @NonNull final NativeAdType adType) {
        favicon = assets.getFavicon();
        icon = assets.getIcon();
        image = assets.getImage();
        media = assets.getMedia();
        this.adCategory = AdTypeMapper.toNativeAdCategory(adType);
    }

    static boolean isLargeImage(@NonNull final NativeAdImage image) {
        // Size types "large" and "wide" count as large; anything else, including "fill" or null,
        // does not.
        return "large".equals(image.getSizeType()) || "wide".equals(image.getSizeType());
    }

    static boolean isFillImage(@NonNull final NativeAdImage image) {
        return "fill".equals(image.getSizeType());
    }

    private boolean isAppInstall() {
        return NativeAdCategory.APP_INSTALL == adCategory;
    }

    final boolean shouldShowFavicon() {
        return !shouldShowIcon() && favicon != null && (hasMedia() || image == null ||
                isLargeImage(image));
    }

    final boolean shouldShowIcon() {
        // Outside app install ads, a small image layout hides the icon; e.g. a content ad with an
        // icon, a "fill" image and no media is a small image layout, so no icon, and since the
        // image is not large, no favicon either.
        return icon != null && (isAppInstall() || !isSmallImageLayout());
    }

    final boolean isSmallImageLayout() {
        return !hasMedia() && image != null && !isLargeImage(image) && !isAppInstall();
    }

    final boolean isLargeImageLayout() {
        return !hasMedia() && image != null && isLargeImage(image);
    }

    final boolean isFillImageLayout() {
        return !hasMedia() && image != null && isFillImage(image);
    }

    final boolean hasMedia() {
        return media != null;
    }
}

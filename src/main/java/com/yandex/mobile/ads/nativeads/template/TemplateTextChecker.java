/*
 * Decides which text elements a native ad template shows, from the call to action, rating, review
 * count, warning and image assets and the ad's category. Most decisions rest on shouldShowContent,
 * which needs a call to action plus either a content ad or no rating and no review count; a large
 * or wide image is the other main trigger.
 */
package com.yandex.mobile.ads.nativeads.template;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdTypeMapper;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdCategory;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

/** @hide */
public final class TemplateTextChecker {

    /** @see #shouldShowContent() */
    private final NativeAdCategory adCategory;
    @Nullable
    private final String callToAction;
    @Nullable
    private final String warning;
    @Nullable
    private final NativeAdImage image;
    @Nullable
    private final Float rating;
    @Nullable
    private final String reviewCount;

    public TemplateTextChecker(@NonNull final NativeAdAssets assets,
                               @NonNull final NativeAdType adType) {
        callToAction = assets.getCallToAction();
        image = assets.getImage();
        rating = assets.getRating();
        reviewCount = assets.getReviewCount();
        warning = assets.getWarning();
        this.adCategory = AdTypeMapper.toNativeAdCategory(adType);
    }

    /**
     * "Content" defined as: "has call to action AND (is a content ad OR has no rating and no
     * reviews)".
     */
    private boolean shouldShowContent() {
        return hasCallToAction()
                && (NativeAdCategory.CONTENT == adCategory || hasNoRatingOrReviews());
    }

    private boolean hasRatingOrReviews() {
        // A review count alone counts, even with no rating.
        return rating != null || reviewCount != null;
    }

    private boolean hasNoRatingOrReviews() {
        return !hasRatingOrReviews();
    }

    private boolean hasCallToAction() {
        return callToAction != null;
    }

    final boolean hasLargeImage() {
        return image != null
                && ("large".equals(image.getSizeType()) || "wide".equals(image.getSizeType()));
    }

    /**
     * Example: an app install ad with a call to action, a rating and a small image has no content
     * and no large image, so the call to action is hidden; give it a "wide" image and it shows.
     */
    final boolean shouldShowCallToAction() {
        return hasCallToAction() && (shouldShowContent() || hasLargeImage());
    }

    final boolean hasCallToActionOrRating() {
        return hasCallToAction() || hasRatingOrReviews();
    }

    final boolean shouldShowContentLayout() {
        return shouldShowContent();
    }

    final boolean shouldShowWithoutRating() {
        // && binds tighter than ||, so this is content OR (large image AND no rating or reviews).
        return shouldShowContent() || hasLargeImage() && hasNoRatingOrReviews();
    }

    public final boolean hasWarning() {
        return warning != null;
    }
}

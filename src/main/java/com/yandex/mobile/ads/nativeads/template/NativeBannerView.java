/*
 * Builds a banner as one vertical column of asset views, in a fixed top-to-bottom order. For each
 * ad, applyAd asks TemplateImageChecker and TemplateTextChecker which views to show, then picks a
 * SizeStrategy and sizes the favicon, icon and main image from the asset sizes. The three image
 * views are FadingImageViews that share the outer fader field. applyAd replaces that fader each
 * time, so a drawable set later fades through the fader of the latest ad. The getters expose the
 * views so rendering code can fill them.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.AbstractNativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdContainer;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdType;

/**
 * The banner template: one column of asset views. An ad's assets decide, through the template
 * checkers, which views show and how large the images are.
 */
public class NativeBannerView extends NativeAdContainer<AbstractNativeAd> {

    /**
     * The dp value given to MinWidthSizeStrategy for the main image when neither the fill nor the
     * large layout applies.
     */
    private static final float SMALL_IMAGE_DP = 80.0f;
    /**
     * The dp value given to MinWidthSizeStrategy when sizing the icon.
     */
    private static final float ICON_DP = 48.0f;
    /**
     * The dp value given to MinWidthSizeStrategy when sizing the favicon.
     */
    private static final float FAVICON_DP = 16.0f;

    /**
     * The only direct child of this container. Every asset view lives inside it.
     */
    private final LinearLayout column;
    private final ImageView faviconView;
    private final TextView domainView;
    private final TextView titleView;
    private final ImageView iconView;
    private final ImageView imageView;
    private final FrameLayout mediaView;
    private final TextView bodyView;
    private final RatingBarView ratingView;
    private final TextView reviewCountView;
    private final TextView callToActionView;
    private final TextView sponsoredView;
    private final TextView ageView;
    private final TextView warningView;
    private final ImageView feedbackView;
    /**
     * Null until the first applyAd. FadingImageView checks for null, so a drawable set before then
     * triggers no fade.
     */
    @Nullable
    private PlaceholderFader fader;

    public NativeBannerView(@NonNull final Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        // The order of the add calls below is the order of the views in the column. The favicon,
        // icon and image are FadingImageViews so they can reach the fader.
        faviconView = add(new FadingImageView(context));
        domainView = add(new TextView(context));
        titleView = add(new TextView(context));
        iconView = add(new FadingImageView(context));
        imageView = add(new FadingImageView(context));
        mediaView = add(new FrameLayout(context));
        bodyView = add(new TextView(context));
        ratingView = add(new RatingBarView(context));
        reviewCountView = add(new TextView(context));
        callToActionView = add(new LinedTextView(context));
        sponsoredView = add(new TextView(context));
        ageView = add(new TextView(context));
        warningView = add(new TextView(context));
        feedbackView = add(new ImageView(context));
    }

    /**
     * Appends the view to the column and returns it with its own type, so each field can be
     * assigned in a single line.
     */
    private <V extends View> V add(@NonNull final V view) {
        column.addView(view);
        return view;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden view takes no space in the column.
     */
    private static void show(@NonNull final View view, final boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Changes the view only when the image exists and has a positive width and height; otherwise
     * the view keeps its current layout params. Before layout, getWidth() is 0 and the screen
     * width in pixels is used instead. Any result replaces the existing params with new
     * LinearLayout params of the computed width and height.
     */
    private void size(@NonNull final ImageView view, @Nullable final NativeAdImage image,
                      @NonNull final SizeStrategy strategy) {
        if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
            final int viewWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            final SizeStrategy.Size size = strategy.calculateSize(getContext(), viewWidth, image.getWidth(),
                    image.getHeight());
            view.setLayoutParams(new LinearLayout.LayoutParams(size.getWidth(), size.getHeight()));
        }
    }

    /**
     * Lays the views out for an ad before its assets are rendered: the checkers decide the images,
     * media, call to action, rating and warning; the other texts show when rendering gives them a
     * value.
     */
    public void applyAd(@NonNull final NativeAdAssets assets, @NonNull final NativeAdType adType) {
        final TemplateImageChecker images = new TemplateImageChecker(assets, adType);
        final TemplateTextChecker texts = new TemplateTextChecker(assets, adType);
        // These five texts are set visible on every call, so a GONE left by an earlier ad does not
        // carry over. The visibility of feedbackView is never changed here.
        for (final View view : new View[] {domainView, titleView, bodyView, sponsoredView, ageView}) {
            show(view, true);
        }
        show(faviconView, images.shouldShowFavicon());
        show(iconView, images.shouldShowIcon());
        // One image view serves all three image layouts. Which layout holds also chooses the size
        // strategy below.
        show(imageView, images.isSmallImageLayout() || images.isLargeImageLayout() || images.isFillImageLayout());
        show(mediaView, images.hasMedia());
        show(callToActionView, texts.shouldShowCallToAction());
        // Rating and review count follow the same rule, so they always show or hide together.
        show(ratingView, !texts.shouldShowWithoutRating());
        show(reviewCountView, !texts.shouldShowWithoutRating());
        show(warningView, texts.hasWarning());

        final SizeStrategy imageStrategy;
        // Fill is tested before large, so when both hold the proportional strategy wins. Every
        // other case, including no image layout at all, falls to the minimum-width strategy for
        // small images.
        if (images.isFillImageLayout()) {
            imageStrategy = new SizeStrategy.ProportionalSizeStrategy(1.0f);
        } else if (images.isLargeImageLayout()) {
            imageStrategy = new SizeStrategy.MaxHeightSizeStrategy(1.0f);
        } else {
            imageStrategy = new SizeStrategy.MinWidthSizeStrategy(SMALL_IMAGE_DP);
        }
        // Sizing runs after the visibility calls. A null or zero-sized asset leaves that view's
        // params untouched.
        size(imageView, assets.getImage(), imageStrategy);
        size(iconView, assets.getIcon(), new SizeStrategy.MinWidthSizeStrategy(ICON_DP));
        size(faviconView, assets.getFavicon(), new SizeStrategy.MinWidthSizeStrategy(FAVICON_DP));
        // A new fader is created on each call and replaces the previous one. Later drawables on
        // the three fading views therefore fade through this ad's fader.
        fader = new PlaceholderFader(faviconView, iconView, imageView);
    }

    @NonNull
    public TextView getAgeView() {
        return ageView;
    }

    @NonNull
    public TextView getBodyView() {
        return bodyView;
    }

    @NonNull
    public TextView getCallToActionView() {
        return callToActionView;
    }

    @NonNull
    public TextView getDomainView() {
        return domainView;
    }

    @NonNull
    public ImageView getFaviconView() {
        return faviconView;
    }

    @NonNull
    public ImageView getFeedbackView() {
        return feedbackView;
    }

    @NonNull
    public ImageView getIconView() {
        return iconView;
    }

    @NonNull
    public ImageView getImageView() {
        return imageView;
    }

    @NonNull
    public FrameLayout getMediaView() {
        return mediaView;
    }

    @NonNull
    public RatingBarView getRatingView() {
        return ratingView;
    }

    @NonNull
    public TextView getReviewCountView() {
        return reviewCountView;
    }

    @NonNull
    public TextView getSponsoredView() {
        return sponsoredView;
    }

    @NonNull
    public TextView getTitleView() {
        return titleView;
    }

    @NonNull
    public TextView getWarningView() {
        return warningView;
    }

    /** An image view whose placeholder fades out when its image is set. */
    private final class FadingImageView extends ImageView {

        FadingImageView(@NonNull final Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(@Nullable final Drawable drawable) {
            // The drawable is set first and fadeIn runs after it, so the image is already in place
            // when the fade starts.
            super.setImageDrawable(drawable);
            if (fader != null) {
                fader.fadeIn();
            }
        }
    }
}

/*
 * Maps asset names to the caller's views under one root ad view, built through the nested Builder.
 * Each typed setter stores its view under a fixed asset name, the same names NativeAdAssets reads
 * from ad data, so the presenter can find the view for an asset by its name. The compiler enforces
 * the setters' type limits, such as ImageView for icons, or a View that also implements Rating for
 * the rating.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/** An ad view and the views of its assets, by asset name. */
public final class NativeAdViewBinding {

    @NonNull
    private final View nativeAdView;
    @NonNull
    private final Map<String, View> views;

    private NativeAdViewBinding(@NonNull final Builder builder) {
        nativeAdView = builder.nativeAdView;
        // The builder's map is taken as is, so views set on the builder after build also appear in
        // the bindings it has already built.
        views = builder.views;
    }

    @NonNull
    public View getNativeAdView() {
        return nativeAdView;
    }

    @Nullable
    public View getView(@NonNull final String assetName) {
        // Returns null for a name with no view, whether that name was never set or was set with a
        // null view.
        return views.get(assetName);
    }

    @NonNull
    Map<String, View> getViews() {
        return views;
    }

    public static final class Builder {

        @NonNull
        private final View nativeAdView;
        private final Map<String, View> views = new HashMap<>();

        public Builder(@NonNull final View nativeAdView) {
            this.nativeAdView = nativeAdView;
        }

        @NonNull
        private Builder set(@NonNull final String assetName, @Nullable final View view) {
            // A null view is ignored rather than stored, so passing null does not clear a view set
            // earlier for that name; calling a setter twice with views keeps the later one.
            if (view != null) {
                views.put(assetName, view);
            }
            return this;
        }

        @NonNull
        public Builder setAgeView(@Nullable final TextView view) {
            return set("age", view);
        }

        @NonNull
        public Builder setBodyView(@Nullable final TextView view) {
            return set("body", view);
        }

        @NonNull
        public Builder setCallToActionView(@Nullable final TextView view) {
            return set("call_to_action", view);
        }

        @NonNull
        public Builder setDomainView(@Nullable final TextView view) {
            return set("domain", view);
        }

        @NonNull
        public Builder setFaviconView(@Nullable final ImageView view) {
            return set("favicon", view);
        }

        @NonNull
        public Builder setFeedbackView(@Nullable final ImageView view) {
            return set("feedback", view);
        }

        @NonNull
        public Builder setIconView(@Nullable final ImageView view) {
            return set("icon", view);
        }

        @NonNull
        public Builder setImageView(@Nullable final ImageView view) {
            return set("image", view);
        }

        @NonNull
        public Builder setMediaView(@Nullable final View view) {
            return set("media", view);
        }

        @NonNull
        public <T extends View & Rating> Builder setRatingView(@Nullable final T view) {
            return set("rating", view);
        }

        @NonNull
        public Builder setReviewCountView(@Nullable final TextView view) {
            return set("review_count", view);
        }

        @NonNull
        public Builder setSponsoredView(@Nullable final TextView view) {
            return set("sponsored", view);
        }

        @NonNull
        public Builder setTitleView(@Nullable final TextView view) {
            return set("title", view);
        }

        @NonNull
        public Builder setWarningView(@Nullable final TextView view) {
            return set("warning", view);
        }

        @NonNull
        public NativeAdViewBinding build() {
            return new NativeAdViewBinding(this);
        }
    }
}

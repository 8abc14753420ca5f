/*
 * Maps each asset view exposed by a NativeBannerView into a NativeAdViewBinding, so the binding
 * knows which child view shows which asset.
 */
package com.yandex.mobile.ads.nativeads.template;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdViewBinderProvider;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinding;

/** @hide */
public final class NativeBannerBinder implements NativeAdViewBinderProvider {

    @NonNull
    @Override
    public final NativeAdViewBinding createBinder(@NonNull final Object view) {
        // The cast throws ClassCastException for any other view type, so this provider only works
        // with NativeBannerView instances.
        final NativeBannerView nativeAdView = (NativeBannerView) view;
        // The banner view itself is the binding's root; every getter result, including any null
        // child, is passed straight to the matching setter.
        return new NativeAdViewBinding.Builder(nativeAdView)
                .setAgeView(nativeAdView.getAgeView())
                .setBodyView(nativeAdView.getBodyView())
                .setCallToActionView(nativeAdView.getCallToActionView())
                .setDomainView(nativeAdView.getDomainView())
                .setFaviconView(nativeAdView.getFaviconView())
                .setFeedbackView(nativeAdView.getFeedbackView())
                .setIconView(nativeAdView.getIconView())
                .setImageView(nativeAdView.getImageView())
                .setMediaView(nativeAdView.getMediaView())
                .setRatingView(nativeAdView.getRatingView())
                .setReviewCountView(nativeAdView.getReviewCountView())
                .setSponsoredView(nativeAdView.getSponsoredView())
                .setTitleView(nativeAdView.getTitleView())
                .setWarningView(nativeAdView.getWarningView())
                .build();
    }
}

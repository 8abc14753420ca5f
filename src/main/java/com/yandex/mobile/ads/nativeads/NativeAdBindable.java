/*
 * Lets an ad bind itself to either built-in template view, banner or interstitial; each method is
 * declared to throw NativeAdException when the ad cannot be bound.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.interstitial.template.InterstitialNativeAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/** An ad that binds to the templates. */
public interface NativeAdBindable {

    void bindBannerView(@NonNull NativeBannerView nativeBannerView) throws NativeAdException;

    void bindInterstitialView(@NonNull InterstitialNativeAdView nativeAdView) throws NativeAdException;
}

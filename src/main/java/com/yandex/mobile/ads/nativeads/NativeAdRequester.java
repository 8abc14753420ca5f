/*
 * Wraps a single load. It owns a listener registry and a load controller built over that registry,
 * and forwards the listener setters, load calls and cancel calls to the controller. The registry's
 * end callback calls onLoaderFinished with this requester. Whatever the load ends with, a single
 * ad, a bulk list, a slider or a failure, the owner hears of it each time a result is notified and
 * can then drop the requester.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdConfig;
import com.yandex.mobile.ads.impl.AdRequestParams;
import com.yandex.mobile.ads.impl.AdResponseListener;
import com.yandex.mobile.ads.impl.NativeAdEventReporter;
import com.yandex.mobile.ads.impl.NativeAdResponse;

/** One load of the manager, over a controller of its own; tells the manager when the load ends. */
final class NativeAdRequester {

    @NonNull
    private final NativeAdListenerRegistry listeners;
    @NonNull
    private final NativeAdLoadController loadController;
    @Nullable
    private AdBinder adBinder;

    NativeAdRequester(@NonNull final Context context, @NonNull final NativeAdLoaderListener loaderListener) {
        // The lambda refers to this, but it runs only when a result is notified, after the
        // constructor has returned.
        listeners = new NativeAdListenerRegistry(() -> loaderListener.onLoaderFinished(this));
        loadController = new NativeAdLoadController(context, listeners, new NativeAdEventReporter());
    }

    void setNativeAdLoadListener(@Nullable final NativeAdLoadListener listener) {
        loadController.setNativeAdLoadListener(listener);
    }

    void setBulkAdLoadListener(@Nullable final NativeBulkAdLoadListener listener) {
        loadController.setNativeBulkAdLoadListener(listener);
    }

    void setSliderAdLoadListener(@Nullable final SliderAdLoadListener listener) {
        loadController.setSliderAdLoadListener(listener);
    }

    void setAdBinder(@Nullable final AdBinder adBinder) {
        this.adBinder = adBinder;
    }

    void loadNativeAd(@NonNull final NativeAdRequestConfiguration configuration, @NonNull final AdConfig adConfig,
                      @NonNull final AdRequestParams adRequestParams,
                      @NonNull final AdResponseListener<NativeAdResponse> adResponseListener) {
        // A single load asks the controller for exactly one ad and leaves the registry's bulk flag
        // as it is.
        loadController.loadAds(configuration, adConfig, adRequestParams, adResponseListener, 1);
    }

    void loadBulkNativeAds(@NonNull final NativeAdRequestConfiguration configuration, @NonNull final AdConfig adConfig,
                           @NonNull final AdRequestParams adRequestParams,
                           @NonNull final AdResponseListener<NativeAdResponse> adResponseListener, final int adsCount) {
        // Bulk mode is set before loading starts, so even a result of one ad reaches the bulk
        // listener as a list.
        listeners.setBulk(true);
        loadController.loadAds(configuration, adConfig, adRequestParams, adResponseListener, adsCount);
    }

    void cancel() {
        loadController.cancelAdLoading();
    }
}

/*
 * Routes the results of loads to whichever caller listeners are set. Every notify method runs the
 * end-of-load callback before any listener, so the owner learns that the load is over even when no
 * listener is registered. Listeners can be replaced or cleared at any time, and a null listener is
 * skipped.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdRequestFailure;
import com.yandex.mobile.ads.impl.NativeAdLoadingMonitor;

import java.util.Collections;
import java.util.List;

/**
 * The listeners of a controller's loads. Each result goes to the listener of its kind, a failure to
 * all of them; every result first ends the load (onLoadEnded).
 */
public final class NativeAdListenerRegistry {

    @NonNull
    private final Runnable onLoadEnded;
    @Nullable
    private NativeAdLoadingMonitor loadingMonitor;
    @Nullable
    private NativeAdLoadListener nativeAdLoadListener;
    @Nullable
    private NativeBulkAdLoadListener nativeBulkAdLoadListener;
    @Nullable
    private SliderAdLoadListener sliderAdLoadListener;
    /**
     * Set by a bulk load and never reset here, so once a registry is in bulk mode it keeps sending
     * single results as lists.
     */
    private boolean bulk;

    public NativeAdListenerRegistry(@NonNull final Runnable onLoadEnded) {
        this.onLoadEnded = onLoadEnded;
    }

    void setLoadingMonitor(@NonNull final NativeAdLoadingMonitor loadingMonitor) {
        this.loadingMonitor = loadingMonitor;
    }

    void setNativeAdLoadListener(@Nullable final NativeAdLoadListener listener) {
        nativeAdLoadListener = listener;
    }

    void setNativeBulkAdLoadListener(@Nullable final NativeBulkAdLoadListener listener) {
        nativeBulkAdLoadListener = listener;
    }

    void setSliderAdLoadListener(@Nullable final SliderAdLoadListener listener) {
        sliderAdLoadListener = listener;
    }

    /** A bulk load hands its bulk listener a list, even of one ad. */
    void setBulk(final boolean bulk) {
        this.bulk = bulk;
    }

    /**
     * Drops the three listeners but keeps the loading monitor, the bulk flag and the end callback.
     */
    void clear() {
        nativeAdLoadListener = null;
        nativeBulkAdLoadListener = null;
        sliderAdLoadListener = null;
    }

    void notifyAdLoaded(@NonNull final NativeAd nativeAd) {
        // In bulk mode a single ad is wrapped in a one-element list and sent to the bulk listener
        // only. The single-ad listener is not called, and onLoadEnded runs once, inside
        // notifyAdsLoaded.
        if (bulk) {
            notifyAdsLoaded(Collections.singletonList(nativeAd));
            return;
        }
        onLoadEnded.run();
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.onAdLoaded(nativeAd);
        }
    }

    void notifyAdsLoaded(@NonNull final List<NativeAd> nativeAds) {
        onLoadEnded.run();
        if (nativeBulkAdLoadListener != null) {
            nativeBulkAdLoadListener.onAdsLoaded(nativeAds);
        }
    }

    void notifySliderAdLoaded(@NonNull final SliderAd sliderAd) {
        onLoadEnded.run();
        if (sliderAdLoadListener != null) {
            sliderAdLoadListener.onSliderAdLoaded(sliderAd);
        }
    }

    void notifyFailure(@NonNull final AdRequestFailure failure) {
        // Every listener that is set hears about a failure, because the registry keeps no record
        // of which kind of load failed.
        onLoadEnded.run();
        if (nativeAdLoadListener != null) {
            nativeAdLoadListener.onAdFailedToLoad(failure);
        }
        if (nativeBulkAdLoadListener != null) {
            nativeBulkAdLoadListener.onAdsFailedToLoad(failure);
        }
        if (sliderAdLoadListener != null) {
            sliderAdLoadListener.onSliderAdFailedToLoad(failure);
        }
    }
}

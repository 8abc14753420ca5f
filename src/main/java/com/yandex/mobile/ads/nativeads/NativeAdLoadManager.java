/*
 * Runs native ad loads through one NativeAdRequester per request and tracks every requester still
 * in flight. Each load method creates a requester with this manager as its finish callback, adds
 * it to mLoaders, hands it the matching stored listener and the ad binder, then starts the
 * request; onLoaderFinished drops it again. Listener setters store the listener for requesters
 * created later and also push it to every requester already tracked. All access to the list and
 * the listener fields happens under mLock, so loads, cancels and finish callbacks may come from
 * different threads.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdConfig;
import com.yandex.mobile.ads.impl.AdRequestParams;
import com.yandex.mobile.ads.impl.AdResponseListener;
import com.yandex.mobile.ads.impl.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;

final class NativeAdLoadManager implements NativeAdLoaderListener {

    /**
     * Guards mLoaders and the stored listeners; every method that touches them synchronizes on it.
     */
    @NonNull
    private final Object mLock;
    @NonNull
    private final Context mContext;
    /**
     * Requesters that have started and have not yet reported finishing or been cancelled.
     */
    @NonNull
    private final List<NativeAdRequester> mLoaders;
    @Nullable
    private NativeAdLoadListener mNativeAdListener;
    @Nullable
    private NativeBulkAdLoadListener mBulkAdListener;
    @Nullable
    private AdBinder mAdBinder;
    @Nullable
    private SliderAdLoadListener mSliderAdListener;

    NativeAdLoadManager(@NonNull final Context context) {
        mLock = new Object();
        mContext = context;
        mLoaders = new ArrayList<>();
    }

    /**
     * Cancels each tracked requester and forgets all of them; requesters created by later load
     * calls are unaffected.
     */
    final void cancelAll() {
        synchronized (mLock) {
            for (final NativeAdRequester loader : mLoaders) {
                loader.cancel();
            }
            mLoaders.clear();
        }
    }

    final void setNativeAdLoadListener(@Nullable final NativeAdLoadListener listener) {
        synchronized (mLock) {
            mNativeAdListener = listener;
            // Tracked requesters get the new listener too, not only ones created later.
            for (final NativeAdRequester loader : mLoaders) {
                loader.setNativeAdLoadListener(listener);
            }
        }
    }

    final void loadNativeAd(
            @NonNull final NativeAdRequestConfiguration nativeAdRequestConfiguration,
            @NonNull final AdConfig adConfig, @NonNull final AdRequestParams adRequestParams,
            @NonNull final AdResponseListener<NativeAdResponse> adResponseListener) {
        synchronized (mLock) {
            // Passing this lets the requester report finishing through onLoaderFinished, which
            // removes it from mLoaders.
            final NativeAdRequester requester = new NativeAdRequester(mContext, this);
            mLoaders.add(requester);
            // Only the single-ad listener is handed over here; the bulk and slider listeners reach
            // this requester only if their setters are called while it is still tracked.
            requester.setNativeAdLoadListener(mNativeAdListener);
            requester.setAdBinder(mAdBinder);
            requester.loadNativeAd(nativeAdRequestConfiguration, adConfig, adRequestParams,
                                   adResponseListener);
        }
    }

    final void loadBulkNativeAds(
            @NonNull final NativeAdRequestConfiguration nativeAdRequestConfiguration,
            @NonNull final AdConfig adConfig, @NonNull final AdRequestParams adRequestParams,
            @NonNull final AdResponseListener<NativeAdResponse> adResponseListener,
            final int adsCount) {
        synchronized (mLock) {
            final NativeAdRequester requester = new NativeAdRequester(mContext, this);
            mLoaders.add(requester);
            requester.setBulkAdLoadListener(mBulkAdListener);
            requester.setAdBinder(mAdBinder);
            requester.loadBulkNativeAds(nativeAdRequestConfiguration, adConfig, adRequestParams,
                                        adResponseListener, adsCount);
        }
    }

    final void setBulkAdLoadListener(final NativeBulkAdLoadListener listener) {
        synchronized (mLock) {
            mBulkAdListener = listener;
            for (final NativeAdRequester loader : mLoaders) {
                loader.setBulkAdLoadListener(listener);
            }
        }
    }

    public final void setSliderAdLoadListener(@Nullable final SliderAdLoadListener listener) {
        synchronized (mLock) {
            mSliderAdListener = listener;
            for (final NativeAdRequester loader : mLoaders) {
                loader.setSliderAdLoadListener(listener);
            }
        }
    }

    @Override
    public final void onLoaderFinished(@NonNull final NativeAdRequester nativeAdLoader) {
        synchronized (mLock) {
            // If cancelAll already cleared this requester, remove finds nothing and the call
            // changes nothing.
            mLoaders.remove(nativeAdLoader);
        }
    }

    final void loadSliderAd(
            @NonNull final NativeAdRequestConfiguration nativeAdRequestConfiguration,
            @NonNull final AdConfig adConfig,
            @NonNull final AdRequestParams adRequestParams,
            @NonNull final AdResponseListener<NativeAdResponse> adResponseListener) {
        synchronized (mLock) {
            final NativeAdRequester requester = new NativeAdRequester(mContext, this);
            mLoaders.add(requester);
            // Slider loads get the slider listener but start through the requester's single-ad
            // load call.
            requester.setSliderAdLoadListener(mSliderAdListener);
            requester.setAdBinder(mAdBinder);
            requester.loadNativeAd(nativeAdRequestConfiguration, adConfig, adRequestParams,
                                   adResponseListener);
        }
    }
}

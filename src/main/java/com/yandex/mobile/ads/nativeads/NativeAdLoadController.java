/*
 * Drives one native ad load from request to delivered ads. loadAds records the response listener,
 * fills the shared ad configuration and starts loading through the parent AdLoader, whose request
 * task is built here with that listener. A received response is handed to an AdLoadingChain
 * together with this loader. processNativeAdResponse asks NativeAdBinder to build the ads, and
 * LoadListenerAdapter then finishes loading and notifies the NativeAdListenerRegistry, or reports
 * the failure. cancelAdLoading stops the load, clears the listeners and leaves the status
 * FINISHED.
 */
package com.yandex.mobile.ads.nativeads;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.AdConfig;
import com.yandex.mobile.ads.impl.AdLoadStatus;
import com.yandex.mobile.ads.impl.AdLoader;
import com.yandex.mobile.ads.impl.AdLoadingChain;
import com.yandex.mobile.ads.impl.AdRequestErrors;
import com.yandex.mobile.ads.impl.AdRequestFailure;
import com.yandex.mobile.ads.impl.AdRequestParams;
import com.yandex.mobile.ads.impl.AdRequestTask;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.AdResponseListener;
import com.yandex.mobile.ads.impl.AdType;
import com.yandex.mobile.ads.impl.AppResources;
import com.yandex.mobile.ads.impl.EventBus;
import com.yandex.mobile.ads.impl.EventType;
import com.yandex.mobile.ads.impl.NativeAdBinder;
import com.yandex.mobile.ads.impl.NativeAdEventReporter;
import com.yandex.mobile.ads.impl.NativeAdLoadCallback;
import com.yandex.mobile.ads.impl.NativeAdLoadingMonitor;
import com.yandex.mobile.ads.impl.NativeAdRequestTask;
import com.yandex.mobile.ads.impl.NativeAdResponse;
import com.yandex.mobile.ads.impl.ReportingState;

import java.util.List;

public final class NativeAdLoadController extends AdLoader<NativeAdResponse> {

    @NonNull
    private final NativeAdListenerRegistry listeners;

    @NonNull
    private final NativeAdBinder adBinder;

    /**
     * Listener from the latest loadAds call; loadAds sets it before calling loadAd, so the request
     * task created for that load carries it.
     */
    @Nullable
    private AdResponseListener<NativeAdResponse> pendingRequest;

    @NonNull
    private final NativeAdEventReporter eventReporter;

    @NonNull
    private final NativeAdLoadingMonitor loadingMonitor;

    @NonNull
    private final AdLoadingChain loadingChain;

    @NonNull
    private final EventBus eventBus;

    @NonNull
    private final NativeAdLoadCallback loadCallback;

    public NativeAdLoadController(@NonNull final Context context,
                                  @NonNull final NativeAdListenerRegistry listenerRegistry,
                                  @NonNull final NativeAdEventReporter nativeAdEventReporter) {
        super(context, AdType.NATIVE, nativeAdEventReporter);
        listeners = listenerRegistry;
        eventReporter = nativeAdEventReporter;
        // Resources go into the shared configuration before NativeAdBinder is created from that
        // configuration.
        final String[] resources = AppResources.getInstance(context).getValues();
        adConfiguration.setResources(resources);
        loadCallback = new LoadListenerAdapter();
        adBinder = new NativeAdBinder(context, getConfiguration(), this.eventReporter);
        loadingChain = new AdLoadingChain();
        loadingMonitor = new NativeAdLoadingMonitor();
        // The registry and this loader share one monitor, which onAdResponseReceived feeds with
        // each response.
        listeners.setLoadingMonitor(loadingMonitor);
        eventBus = EventBus.getInstance();
    }

    @Override
    @NonNull
    protected final AdRequestTask<NativeAdResponse> createRequestTask(final String pageId, final String androidId) {
        // pendingRequest is null here when no loadAds call came before this load.
        return new NativeAdRequestTask(context, pendingRequest, adConfiguration, pageId,
                androidId, this);
    }

    final void cancelAdLoading() {
        // Cancellation order: stop the parent's loading, cancel both trackers, drop the listeners
        // so nothing more is delivered, stop receiving LOAD events, then mark the load FINISHED.
        super.stopLoading();
        loadingTracker.cancel();
        requestTracker.cancel();
        listeners.clear();
        eventBus.unregister(EventType.LOAD, this);
        setStatus(AdLoadStatus.FINISHED);
    }

    @Override
    public final synchronized void loadAd(@Nullable final AdRequest adRequest) {
        // Synchronized, so concurrent loadAd calls on this loader start loading one at a time.
        startLoading(adRequest);
    }

    @Override
    public final void onAdResponseReceived(@NonNull final AdResponse<NativeAdResponse> adResponse) {
        super.onAdResponseReceived(adResponse);
        // The monitor records every response, even one that arrives after loading was stopped.
        loadingMonitor.trackResponse(adResponse);

        // A response that arrives after the load was stopped is not processed further.
        if (!isStopped()) {
            AdLoadingChain.forResponse(adResponse).withLoader(this).process(context, adResponse);
        }
    }

    public final void processNativeAdResponse(@NonNull final AdResponse<NativeAdResponse> adResponse,
                                              @NonNull final NativeAdDependencies dependencies,
                                              @Nullable final String rawData) {
        // The raw data is stored even when loading was stopped.
        setRawResponse(rawData);
        if (!isStopped()) {
            final NativeAdResponse responseData = adResponse.getResponseData();
            // Ad creation reports back through loadCallback, whose methods finish the load and
            // notify the registry.
            adBinder.createNativeAds(context, adResponse, responseData, dependencies, loadCallback);
        }
    }

    public final void setNativeAdLoadListener(@Nullable final NativeAdLoadListener nativeAdLoadListener) {
        listeners.setNativeAdLoadListener(nativeAdLoadListener);
    }

    public final void loadAds(@NonNull final NativeAdRequestConfiguration adRequestConfiguration,
                              @NonNull final AdConfig adConfig,
                              @NonNull final AdRequestParams adRequestParams,
                              @NonNull final AdResponseListener<NativeAdResponse> adResponseListener,
                              final int size) {
        // Stored even when loading turns out not to be allowed.
        pendingRequest = adResponseListener;
        // When the listener refuses loading, the load fails with NOT_ALLOWED, and tracking,
        // event-bus registration and configuration stay untouched.
        if (adResponseListener.isLoadingAllowed()) {
            eventReporter.startTracking(ReportingState.AD_LOADING);
            eventBus.register(EventType.LOAD, this);
            // The configuration is filled before loadAd, so this load runs with the requested ad
            // count, unit id, config, extra options and request params.
            adConfiguration.setAdsCount(size);
            adConfiguration.setAdUnitId(adRequestConfiguration.getAdUnitId());
            adConfiguration.setAdConfig(adConfig);
            adConfiguration.setExtraOptions(adRequestConfiguration.getExtraOptions());
            adConfiguration.setRequestParams(adRequestParams);

            final AdRequest.Builder builder = new AdRequest.Builder();
            // Copies the targeting fields from the request configuration into a fresh AdRequest.
            builder.setAge(adRequestConfiguration.getAge())
                    .setContextQuery(adRequestConfiguration.getContextQuery())
                    .setContextTags(adRequestConfiguration.getContextTags())
                    .setGender(adRequestConfiguration.getGender())
                    .setLocation(adRequestConfiguration.getLocation())
                    .setParameters(adRequestConfiguration.getParameters());

            final AdRequest request = builder.build();
            loadAd(request);
        } else {
            onLoadFailed(AdRequestErrors.NOT_ALLOWED);
        }
    }

    public final void setNativeBulkAdLoadListener(@Nullable NativeBulkAdLoadListener nativeBulkAdLoadListener) {
        listeners.setNativeBulkAdLoadListener(nativeBulkAdLoadListener);
    }

    final void setSliderAdLoadListener(@Nullable final SliderAdLoadListener sliderAdLoadListener) {
        listeners.setSliderAdLoadListener(sliderAdLoadListener);
    }

    @Override
    protected final boolean isRequestValid(@Nullable final AdRequest adRequest) {
        // Accepts every request, including a null one.
        return true;
    }

    @Override
    @Nullable
    @SuppressLint("VisibleForTests")
    protected final AdRequestFailure validateLoading() {
        return requestValidator.validate();
    }

    @Override
    protected final void deliverFailure(@NonNull final AdRequestFailure adRequestFailure) {
        listeners.notifyFailure(adRequestFailure);
    }

    @VisibleForTesting
    final class LoadListenerAdapter implements NativeAdLoadCallback {

        @Override
        public void onNativeAdsLoaded(@NonNull final List<NativeAd> ads) {
            // Each success path finishes loading first, then notifies the registry.
            finishLoading();
            listeners.notifyAdsLoaded(ads);
        }

        @Override
        public void onSliderAdLoaded(@NonNull final SliderAd sliderAd) {
            finishLoading();
            listeners.notifySliderAdLoaded(sliderAd);
        }

        @Override
        public void onNativeAdLoaded(@NonNull final NativeAd nativeAd) {
            finishLoading();
            listeners.notifyAdLoaded(nativeAd);
        }

        @Override
        public void onFailure(@NonNull final AdRequestFailure failure) {
            // Stops the AD_LOADING tracking that loadAds started, then fails the load through the
            // parent.
            eventReporter.stopTracking(ReportingState.AD_LOADING);
            NativeAdLoadController.this.onLoadFailed(failure);
        }
    }
}

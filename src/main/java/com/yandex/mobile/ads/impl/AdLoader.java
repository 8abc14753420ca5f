/*
 * Template for loaders: a subclass's loadAd calls startLoading, which marks the load in progress,
 * checks it with isRequestValid and validateLoading, stores the request in the shared settings,
 * and starts the task from createRequestTask on a new thread. The task reports back through
 * onAdResponseReceived or onLoadFailed, and onLoadFailed forwards to the subclass's
 * deliverFailure. The task reads both cancellation signals: one drops a result before delivery,
 * and the other disconnects the open connection.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequest;

import java.util.UUID;

/**
 * Base of the ad loaders: checks a request, runs its request task off the main thread, and takes
 * the task's answer or failure back on the main thread.
 */
public abstract class AdLoader<T> {

    /** Checks the settings before a request is made: the failure, or null when it may be made. */
    protected interface RequestValidator {
        @Nullable
        AdRequestFailure validate();
    }

    @NonNull
    protected final Context context;
    @NonNull
    protected final AdLoadingSettings adConfiguration = new AdLoadingSettings();
    /** Cancelled, it drops an answer or failure that has not reached this loader yet. */
    @NonNull
    protected final CancellationSignal loadingTracker = new CancellationSignal();
    /** Cancelled, it breaks off the request in flight. */
    @NonNull
    protected final CancellationSignal requestTracker = new CancellationSignal();
    /**
     * Fails with INVALID_REQUEST when the settings hold no ad unit id or an empty one; otherwise
     * it returns null.
     */
    @NonNull
    protected final RequestValidator requestValidator = () ->
            TextUtils.isEmpty(adConfiguration.getAdUnitId()) ? AdRequestErrors.INVALID_REQUEST : null;
    @NonNull
    private final AdType adType;
    @NonNull
    private final NativeAdEventReporter eventReporter;
    @Nullable
    private AdLoadStatus status;
    @Nullable
    private String rawResponse;
    /**
     * Set by stopLoading and never cleared here, so one stop holds for the loader's lifetime.
     */
    private boolean stopped;

    protected AdLoader(@NonNull final Context context, @NonNull final AdType adType,
                       @NonNull final NativeAdEventReporter eventReporter) {
        this.context = context;
        this.adType = adType;
        this.eventReporter = eventReporter;
    }

    public abstract void loadAd(@Nullable AdRequest adRequest);

    @NonNull
    protected abstract AdRequestTask<T> createRequestTask(String pageId, String androidId);

    protected abstract boolean isRequestValid(@Nullable AdRequest adRequest);

    @Nullable
    protected abstract AdRequestFailure validateLoading();

    protected abstract void deliverFailure(@NonNull AdRequestFailure adRequestFailure);

    @NonNull
    protected final AdLoadingSettings getConfiguration() {
        return adConfiguration;
    }

    protected final void startLoading(@Nullable final AdRequest adRequest) {
        setStatus(AdLoadStatus.IN_PROGRESS);
        // validateLoading runs only when the request itself passes; an invalid request fails with
        // INVALID_REQUEST without calling it.
        final AdRequestFailure failure = isRequestValid(adRequest) ? validateLoading()
                : AdRequestErrors.INVALID_REQUEST;
        if (failure != null) {
            // The failure is delivered synchronously on the calling thread, and the status stays
            // IN_PROGRESS.
            onLoadFailed(failure);
            return;
        }
        // Stored only after the checks pass, so a failed load leaves the previous request in the
        // settings.
        adConfiguration.setAdRequest(adRequest);
        // Read on the calling thread and handed to the task as a plain parameter.
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The page id names this one load to the ad server.
        new Thread(createRequestTask(UUID.randomUUID().toString(), androidId), "AdRequestTask").start();
    }

    protected void stopLoading() {
        stopped = true;
    }

    protected final boolean isStopped() {
        return stopped;
    }

    protected final void setStatus(@NonNull final AdLoadStatus status) {
        this.status = status;
    }

    /** Called once the ads of a load are built, before they are handed on. */
    protected final void finishLoading() {
        // Moves the status to FINISHED and stops the reporter's AD_LOADING tracking in the same
        // step.
        setStatus(AdLoadStatus.FINISHED);
        eventReporter.stopTracking(ReportingState.AD_LOADING);
    }

    public final void onLoadFailed(@NonNull final AdRequestFailure adRequestFailure) {
        deliverFailure(adRequestFailure);
    }

    protected final void setRawResponse(@Nullable final String rawResponse) {
        this.rawResponse = rawResponse;
    }

    /** Keeps the answer's raw text, also when loading is stopped. */
    public void onAdResponseReceived(@NonNull final AdResponse<T> adResponse) {
        setRawResponse(adResponse.getRawResponse());
    }
}

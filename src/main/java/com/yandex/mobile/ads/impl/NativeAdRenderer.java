/*
 * Impression reporting depends on three flags. resume, pause and stop set resumed, reported lets a
 * dispatch happen once, and invalidate clears reported. A dispatch calls the render callback
 * first, then the event listener with the tracking info, then the ad listener; each is skipped
 * when null. Listeners are read from the holder at dispatch time, not when they are set.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/**
 * Reports an ad's impression once to the listeners that the holder has at that time: on a dispatch
 * while resumed and not stopped. Invalidating lets the next showing report again.
 */
public final class NativeAdRenderer {

    @NonNull
    private final NativeAdListenerHolder listenerHolder;
    @Nullable
    private String trackingInfo;
    @Nullable
    private RenderSettings.Callback renderCallback;
    /**
     * resumed is true only between a resume and the next pause or stop, and never after stop.
     */
    private boolean resumed;
    private boolean stopped;
    private boolean reported;

    public NativeAdRenderer(@NonNull final Context context, @NonNull final AdLoadingSettings settings,
                            @NonNull final NativeAdListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public void setTrackingInfo(@Nullable final String trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setRenderCallback(@Nullable final RenderSettings.Callback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void resume() {
        // Once stop has run, resume always leaves resumed false, and nothing shown here resets
        // stopped, so a stopped renderer never dispatches again.
        resumed = !stopped;
    }

    public void pause() {
        resumed = false;
    }

    public void stop() {
        stopped = true;
        resumed = false;
    }

    /**
     * Only clears reported; resumed is left as it is. A renderer that is still resumed therefore
     * reports on its next dispatchEvents.
     */
    public void invalidate() {
        reported = false;
    }

    public void dispatchEvents() {
        if (!resumed || reported) {
            return;
        }
        // Set before any callback runs. If a listener triggers another dispatch, the check above
        // turns it away, so the impression is never reported twice.
        reported = true;
        if (renderCallback != null) {
            renderCallback.onRendered();
        }
        final NativeAdEventListener eventListener = listenerHolder.getEventListener();
        if (eventListener != null) {
            eventListener.onImpression(trackingInfo);
        }
        final AdEventListener adListener = listenerHolder.getAdListener();
        if (adListener != null) {
            adListener.onAdShown();
        }
    }
}

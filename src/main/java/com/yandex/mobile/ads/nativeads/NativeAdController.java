/*
 * Owns a NativeAdRenderer and a NativeAdListenerHolder and exposes both through one object.
 * Lifecycle calls (resume, pause, stop, invalidate, event dispatch) and the tracking and render
 * settings go to the renderer, while listener changes go to the holder. The holder is passed to
 * the renderer at construction, so listeners set or cleared later through this controller apply to
 * that same renderer.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdEventListener;
import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.NativeAdListenerHolder;
import com.yandex.mobile.ads.impl.NativeAdRenderer;
import com.yandex.mobile.ads.impl.RenderSettings;
import com.yandex.mobile.ads.impl.RendererHost;
import com.yandex.mobile.ads.impl.TrackingData;

public final class NativeAdController implements RendererHost.Listener {
    @NonNull
    private final NativeAdRenderer renderer;

    /**
     * Initialised before the constructor body runs, so it exists when the constructor passes it
     * into the renderer.
     */
    @NonNull
    private final NativeAdListenerHolder listenerHolder = new NativeAdListenerHolder();

    public NativeAdController(
            @NonNull final Context context,
            @NonNull final AdLoadingSettings adLoadingSettings
    ) {
        renderer = new NativeAdRenderer(context, adLoadingSettings, listenerHolder);
    }

    public final void resume() {
        renderer.resume();
    }

    @Override
    public final void setAdListener(@Nullable final AdEventListener adEventListener) {
        listenerHolder.setAdListener(adEventListener);
    }

    public final void setTrackingData(@NonNull final TrackingData trackingData) {
        // Only the tracking info part of the data is given to the renderer.
        renderer.setTrackingInfo(trackingData.getTrackingInfo());
    }

    public final void setRenderCallback(@NonNull final RenderSettings.Callback callback) {
        renderer.setRenderCallback(callback);
    }

    final void setEventListener(@Nullable final NativeAdEventListener nativeAdEventListener) {
        listenerHolder.setEventListener(nativeAdEventListener);
    }

    public final void pause() {
        renderer.pause();
    }

    public final void stop() {
        renderer.stop();
    }

    public final void invalidate() {
        renderer.invalidate();
    }

    public final void clearListeners() {
        // Drops the listeners from the shared holder; this does not call the renderer.
        listenerHolder.clear();
    }

    final void dispatchListener() {
        renderer.dispatchEvents();
    }
}

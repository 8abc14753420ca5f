/*
 * Stores the ad listener and the event listener that NativeAdRenderer reads on each dispatch. Both
 * fields are volatile, so a listener set or cleared on one thread is seen by the thread that
 * dispatches. After clear, a dispatch reaches no listener, though the render callback still runs.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

/** The listeners that a renderer tells; they may be changed while it runs. */
public final class NativeAdListenerHolder {

    @Nullable
    private volatile AdEventListener adListener;
    @Nullable
    private volatile NativeAdEventListener eventListener;

    public void setAdListener(@Nullable final AdEventListener adListener) {
        this.adListener = adListener;
    }

    public void setEventListener(@Nullable final NativeAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Nullable
    AdEventListener getAdListener() {
        return adListener;
    }

    @Nullable
    NativeAdEventListener getEventListener() {
        return eventListener;
    }

    public void clear() {
        adListener = null;
        eventListener = null;
    }
}

/*
 * Only nests the Listener interface, through which an ad event listener is handed over. Null is
 * allowed.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdEventListener;

/** Hosts a renderer. */
public final class RendererHost {

    /** Takes the listener that the host's renderer tells. */
    public interface Listener {

        void setAdListener(@Nullable AdEventListener adEventListener);
    }
}

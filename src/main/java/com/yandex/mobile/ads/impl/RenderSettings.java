/*
 * Holds the callback type that NativeAdRenderer calls first on each reported impression.
 */
package com.yandex.mobile.ads.impl;

/** Rendering settings. */
public final class RenderSettings {

    /** Hears that a rendered ad was shown. */
    public interface Callback {

        void onRendered();
    }
}

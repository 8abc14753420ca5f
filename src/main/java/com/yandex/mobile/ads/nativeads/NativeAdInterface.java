/*
 * Extends NativeAd with one setting: whether the ad's links open inside the app.
 */
package com.yandex.mobile.ads.nativeads;

/** A native ad whose links may open in the app. */
public interface NativeAdInterface extends NativeAd {

    void setShouldOpenLinksInApp(boolean shouldOpenLinksInApp);
}

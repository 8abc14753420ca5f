/*
 * Declares a single callback that is invoked once an ad has been shown.
 */
package com.yandex.mobile.ads.common;

/** Hears that an ad was shown. */
public interface AdEventListener {

    void onAdShown();
}

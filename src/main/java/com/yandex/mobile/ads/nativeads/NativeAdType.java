/*
 * The two kinds a loaded ad can have: content or app install.
 */
package com.yandex.mobile.ads.nativeads;

/** The type of a native ad. */
public enum NativeAdType {
    CONTENT,
    APP_INSTALL
}

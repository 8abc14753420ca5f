/*
 * Pairs each ad category with its lowercase type string, "content" or "app", which getType
 * returns.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** The category of a native ad, with the type name that the ad's data gives it. */
public enum NativeAdCategory {
    CONTENT("content"),
    APP_INSTALL("app");

    @NonNull
    private final String type;

    NativeAdCategory(@NonNull final String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }
}

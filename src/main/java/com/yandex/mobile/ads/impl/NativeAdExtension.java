/*
 * Holds the type string of an ad's category, fixed by a package-private constructor that the
 * factory in this package calls.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/** What an ad's category adds to its rendering, known by its type. */
public final class NativeAdExtension {

    @NonNull
    private final String type;

    NativeAdExtension(@NonNull final String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }
}

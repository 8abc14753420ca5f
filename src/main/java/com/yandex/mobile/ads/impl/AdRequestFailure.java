/*
 * Immutable value that pairs a numeric code with a readable description; it doesn't override
 * equals, so two failures with the same code are still distinct objects.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/** Why a load gave no ads: a code and a description. */
public final class AdRequestFailure {

    private final int code;
    @NonNull
    private final String description;

    public AdRequestFailure(final int code, @NonNull final String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}

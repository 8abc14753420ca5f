/*
 * Immutable value naming the template an ad is laid out in. Only the two factories create it, and
 * a null type stands for the caller's own views.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The layout that an ad is bound in: the answer's template type, or none for the caller's own views. */
public final class NativeAdLayout {

    @Nullable
    private final String templateType;

    private NativeAdLayout(@Nullable final String templateType) {
        this.templateType = templateType;
    }

    @NonNull
    public static NativeAdLayout fromTemplateType(@Nullable final String templateType) {
        return new NativeAdLayout(templateType);
    }

    @NonNull
    public static NativeAdLayout createDefault() {
        // Same as fromTemplateType(null).
        return new NativeAdLayout(null);
    }
}

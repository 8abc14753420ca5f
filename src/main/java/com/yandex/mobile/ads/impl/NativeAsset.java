/*
 * Holds one parsed asset. AssetsRenderer uses the name to find the bound view, and an
 * AssetProvider is asked for a validator per asset. The runtime type of the value decides how it
 * is rendered.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One asset of an ad, as the ad server's answer holds it: its name (such as "title" or "icon"),
 * its value (a String, a Number for "rating", a NativeAdImage or a NativeAdMedia) and whether the
 * ad must show it.
 */
public final class NativeAsset implements AssetDescriptor {

    @NonNull
    private final String name;
    @Nullable
    private final Object value;
    private final boolean required;

    /**
     * The value is kept exactly as parsed. An image or media value is the same instance that sits
     * in the ad's image or media list.
     */
    public NativeAsset(@NonNull final String name, @Nullable final Object value, final boolean required) {
        this.name = name;
        this.value = value;
        this.required = required;
    }

    @NonNull
    @Override
    public String getName() {
        return name;
    }

    @Nullable
    public Object getValue() {
        return value;
    }

    public boolean isRequired() {
        return required;
    }
}

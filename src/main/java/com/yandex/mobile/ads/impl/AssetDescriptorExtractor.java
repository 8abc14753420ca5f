/*
 * Copies an ad's asset list into a new list typed by the descriptor interface, so later edits to
 * the result don't touch the ad's own list.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Gives the descriptors of an ad's assets. */
public final class AssetDescriptorExtractor {

    @NonNull
    public static List<AssetDescriptor> extract(@NonNull final NativeAdData adData) {
        return new ArrayList<AssetDescriptor>(adData.getAssets());
    }
}

/*
 * Holds one ad's asset list, stored as passed, and an extension type that is set after
 * construction.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/** A view renderer over one ad's assets, with the extension type of the ad's category. */
public final class NativeAdViewRenderer {

    @NonNull
    private final List<NativeAsset> assets;
    @Nullable
    private String extensionType;

    public NativeAdViewRenderer(@NonNull final Context context, @NonNull final AdLoadingSettings settings,
                                @NonNull final List<NativeAsset> assets) {
        this.assets = assets;
    }

    /**
     * Accepts null, as when an ad has no category and so no extension.
     */
    public void setExtensionType(@Nullable final String extensionType) {
        this.extensionType = extensionType;
    }
}

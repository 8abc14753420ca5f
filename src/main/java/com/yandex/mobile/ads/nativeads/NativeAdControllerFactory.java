/*
 * Creates a NativeAdController for a given context and loading settings; NativeAdDependencies
 * carries one of these factories.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdLoadingSettings;

public interface NativeAdControllerFactory {
    @NonNull
    NativeAdController createController(
            @NonNull Context context,
            @NonNull AdLoadingSettings adLoadingSettings
    );
}

/*
 * Fluent step between an answer and its native-ad loader. forResponse creates a chain, withLoader
 * sets the loader, and process builds a fresh set of native-ad dependencies and passes the answer,
 * those dependencies and the answer's raw text to that loader. withLoader must come before
 * process, because loader starts out null.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdBinderFactory;
import com.yandex.mobile.ads.nativeads.NativeAdController;
import com.yandex.mobile.ads.nativeads.NativeAdDependencies;
import com.yandex.mobile.ads.nativeads.NativeAdEventFactory;
import com.yandex.mobile.ads.nativeads.NativeAdLoadController;

/** Hands a received answer to its loader, with the dependencies that its native ads are created with. */
public final class AdLoadingChain {

    @Nullable
    private NativeAdLoadController loader;

    @NonNull
    public static AdLoadingChain forResponse(@NonNull final AdResponse<NativeAdResponse> adResponse) {
        // The answer is not kept here; process takes it again as an argument.
        return new AdLoadingChain();
    }

    @NonNull
    public AdLoadingChain withLoader(@NonNull final NativeAdLoadController loader) {
        this.loader = loader;
        return this;
    }

    public void process(@NonNull final Context context, @NonNull final AdResponse<NativeAdResponse> adResponse) {
        final NativeAdDependencies dependencies = new NativeAdDependencies(new NativeAdEnvironment(),
                NativeAdController::new, new NativeAdBinderFactory(), new AdLoadingConfig(),
                new NativeAdEventFactory());
        loader.processNativeAdResponse(adResponse, dependencies, adResponse.getRawResponse());
    }
}

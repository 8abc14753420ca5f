/*
 * Creates a new presenter for each ad from that ad's asset list; the presenter turns a null list
 * into an empty one.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.NativeAdData;

/** Makes the presenter of each loaded ad. */
public class NativeAdBinderFactory {

    @NonNull
    public NativeAdPresenter create(@NonNull final NativeAdData nativeAdData) {
        return new NativeAdPresenter(nativeAdData.getAssets());
    }
}

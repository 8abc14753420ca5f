package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAdCategory;
import com.yandex.mobile.ads.nativeads.NativeAdType;

/** Maps between the public ad type and the ad category. */
public final class AdTypeMapper {

    @NonNull
    public static NativeAdCategory toNativeAdCategory(@NonNull final NativeAdType adType) {
        return adType == NativeAdType.APP_INSTALL ? NativeAdCategory.APP_INSTALL : NativeAdCategory.CONTENT;
    }
}

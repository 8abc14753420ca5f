/*
 * Static conversions between NativeAdType and NativeAdCategory, in which APP_INSTALL is the only
 * type matched and every other value falls back to content.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdCategory;
import com.yandex.mobile.ads.nativeads.NativeAdType;

/** Maps between the public ad type and the ad category. */
public final class AdTypeMapper {

    @NonNull
    public static NativeAdCategory toNativeAdCategory(@NonNull final NativeAdType adType) {
        return adType == NativeAdType.APP_INSTALL ? NativeAdCategory.APP_INSTALL : NativeAdCategory.CONTENT;
    }

    /** The type that an ad's data names: "app" is an app-install ad, anything else a content ad. */
    @NonNull
    public static NativeAdType toNativeAdType(@Nullable final String type) {
        // A null or unknown type string maps to CONTENT, because equals is called on the
        // category's type and not on the argument.
        return NativeAdCategory.APP_INSTALL.getType().equals(type) ? NativeAdType.APP_INSTALL : NativeAdType.CONTENT;
    }
}

/*
 * A BaseNativeAd built from preloaded data. After the base constructor runs, it also creates a
 * NativeAdViewRenderer over the ad's assets and loading settings.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.NativeAdExtension;
import com.yandex.mobile.ads.impl.NativeAdExtensionFactory;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.NativeAdViewRenderer;
import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.List;

public final class PreloadedNativeAd extends BaseNativeAd {

    public PreloadedNativeAd(
            @NonNull Context context,
            @NonNull NativeAdData nativeAdData,
            @NonNull NativeAdDelegate adDelegate,
            @NonNull NativeAdEventHandler adLoader,
            @NonNull NativeAdBindingParams bindingParams) {
        super(context, nativeAdData, adDelegate, adLoader, bindingParams);

        final AdLoadingSettings settings = bindingParams.getLoadContext().getAdLoadingSettings();
        final List<NativeAsset> assets = nativeAdData.getAssets();
        final NativeAdViewRenderer viewRenderer = new NativeAdViewRenderer(context, settings, assets);
        // The factory may return null for a category, so the extension type is set only when it
        // returns an extension.
        final NativeAdExtension nativeAdExtension = NativeAdExtensionFactory.create(nativeAdData.getCategory());
        if (nativeAdExtension != null) {
            viewRenderer.setExtensionType(nativeAdExtension.getType());
        }
    }
}

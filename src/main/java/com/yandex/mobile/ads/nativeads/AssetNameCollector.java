/*
 * Collects the distinct, non-empty asset names of native ad data, either for one ad or merged
 * across a list of ads. It returns them as a new list whose order follows HashSet iteration, not
 * asset order.
 */
package com.yandex.mobile.ads.nativeads;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AssetDescriptor;
import com.yandex.mobile.ads.impl.AssetDescriptorExtractor;
import com.yandex.mobile.ads.impl.NativeAdData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AssetNameCollector {

    @NonNull
    private final AssetDescriptorExtractor assetExtractor;

    public AssetNameCollector() {
        assetExtractor = new AssetDescriptorExtractor();
    }

    @NonNull
    public static List<String> collectAssetNames(@NonNull NativeAdData response) {
        // A set drops repeated names, so two assets both named "title" give one entry, and assets
        // with a null or empty name are skipped by the check below.
        Set<String> assetNames =  new HashSet<>();

        for (AssetDescriptor assetDescriptor : AssetDescriptorExtractor.extract(response)) {
            if (!TextUtils.isEmpty(assetDescriptor.getName())) {
                assetNames.add(assetDescriptor.getName());
            }
        }

        return new ArrayList<>(assetNames);
    }

    @NonNull
    public static List<String> collectAssetNames(@NonNull List<NativeAdData> adData) {
        Set<String> assetNames =  new HashSet<>();
        for (NativeAdData sliderItem : adData) {
            // Each per-ad list is already deduplicated, but the outer set also removes names that
            // several ads share; e.g. two ads each with a "title" asset give one "title".
            assetNames.addAll(collectAssetNames(sliderItem));
        }

        return new ArrayList<>(assetNames);
    }
}

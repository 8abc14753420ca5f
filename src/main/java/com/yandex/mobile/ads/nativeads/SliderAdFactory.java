/*
 * Builds a slider ad from a native response that holds several ads, plus the per-ad asset bundles
 * and binding params. createSliderAd turns each ad entry into its own NativeAd with a presenter, a
 * delegate, an asset bundle and binding params. It then wraps them all in a SliderAdImpl whose own
 * bundle comes from the response-level assets, images and media. One ImageLoadingStore is created
 * per slider and shared by every child ad and by the slider itself. mergeLists copies nullable
 * lists, so every bundle gets a new non-null list.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.ImageLoadingFactory;
import com.yandex.mobile.ads.impl.ImageLoadingStore;
import com.yandex.mobile.ads.impl.ImageLoadingWrapper;
import com.yandex.mobile.ads.impl.NativeAdCreator;
import com.yandex.mobile.ads.impl.NativeAsset;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.NativeAdResponse;

import java.util.ArrayList;
import java.util.List;

public final class SliderAdFactory {

    @NonNull
    private final NativeAdCreator adCreator;

    public SliderAdFactory() {
        adCreator = new NativeAdCreator();
    }

    @NonNull
    public static SliderAd createSliderAd(@NonNull Context context,
                                          @NonNull final NativeAdLoadContext adLoadContext,
                                          @NonNull final NativeAdEventHandler adLoader,
                                          @NonNull final NativeAdDependencies dependencies) {
        // Shared by the child ads' ImageLoadingWrappers and the slider's ImageLoadingFactory.
        final ImageLoadingStore imageLoadingStore = new ImageLoadingStore();
        final List<NativeAd> nativeAds = new ArrayList<>();

        final List<NativeAdData> nativeAdsData = adLoadContext.getNativeAdResponse().getNativeAds();
        final NativeAdBinderFactory nativeAdBinderFactory = dependencies.getBinderFactory();
        for (NativeAdData nativeAdData : nativeAdsData) {
            final NativeAdPresenter presenter = nativeAdBinderFactory.create(nativeAdData);
            final NativeAdDelegate adDelegate = new NativeAdDelegate(context, nativeAdData, adLoader, presenter);
            // Child ads take only their own images and media; response-level images go to the
            // slider bundle below, unlike createBindingParams, which merges both.
            final List<NativeAdImage> images = mergeLists(nativeAdData.getImages(), null);
            final List<NativeAdMedia> media = mergeLists(nativeAdData.getMedia(), null);
            final AdAssetBundle assetBundle = new AdAssetBundle(nativeAdData.getAssets(), images, media,
                    nativeAdData.getType(), nativeAdData.getInfo());
            final NativeAdBindingParams nativeAdBindingParams = createRenderingAd(adLoadContext, assetBundle,
                    presenter, dependencies, imageLoadingStore);
            // The ad factory decides the concrete NativeAd class; castToSliderAds below needs each
            // one to be an AbstractNativeAd.
            final NativeAd renderingAd = NativeAdCreator.getAdFactory().createNativeAd(context, nativeAdData,
                    adDelegate, adLoader, nativeAdBindingParams);
            nativeAds.add(renderingAd);
        }

        final List<AbstractNativeAd> sliderAds = castToSliderAds(nativeAds);

        final NativeAdResponse responseMetadata = adLoadContext.getNativeAdResponse();
        final List<NativeAsset> nativeAssets = responseMetadata.getAssets();
        // With a null first list, the slider gets a copy of only the response-level images.
        final List<NativeAdImage> nativeImages = mergeLists(null, responseMetadata.getImages());
        final List<NativeAdMedia> nativeMedia = mergeLists(null, responseMetadata.getMedia());
        // The slider bundle uses the fixed type "ad_unit" and no info string.
        final AdAssetBundle sliderAdBundle = new AdAssetBundle(nativeAssets, nativeImages, nativeMedia,
                "ad_unit", null);

        // Slider-level validators cover only the response-level assets; each child ad checks its
        // own assets through createRenderingAd.
        final AssetValidatorProvider assetValidatorProvider =
                new AssetValidatorProvider(sliderAdBundle.getAssets(),
                        AssetValidationPolicy.getInstance());

        final NativeAdSliderSource sliderBinder = new NativeAdSliderSource(sliderAds, assetValidatorProvider);

        final AssetTracker assetTracker = new AssetTracker(sliderAdBundle.getAssets());
        final ImageLoadingFactory imageLoadingFactory = new ImageLoadingFactory(imageLoadingStore);

        final NativeAdBindingParams finalParams = new NativeAdBindingParams(adLoadContext,
                sliderBinder, sliderAdBundle, assetTracker, dependencies, imageLoadingFactory);

        return new SliderAdImpl(context, nativeAds, adLoader, finalParams);
    }

    @NonNull
    public static AdAssetBundle createBindingParams(@NonNull NativeAdLoadContext adLoadContext,
                                                    @NonNull NativeAdData nativeAd) {
        final List<NativeAsset> nativeAssets = nativeAd.getAssets();
        // The ad's images come first, then the response's shared images; e.g. 2 ad images and 1
        // shared image give 3 entries in that order.
        final List<NativeAdImage> images = mergeLists(nativeAd.getImages(),
                adLoadContext.getNativeAdResponse().getImages());
        final List<NativeAdMedia> nativeMedia = mergeLists(nativeAd.getMedia(),
                adLoadContext.getNativeAdResponse().getMedia());

        return new AdAssetBundle(nativeAssets, images, nativeMedia, nativeAd.getType(), nativeAd.getInfo());
    }

    @NonNull
    public static NativeAdBindingParams createRenderingAd(@NonNull NativeAdLoadContext adLoadContext,
                                                          @NonNull AdAssetBundle assetBundle,
                                                          @NonNull NativeAdPresenter binder,
                                                          @NonNull NativeAdDependencies dependencies,
                                                          @NonNull ImageLoadingStore imageLoadingStore) {

        // Checks the bundle's own assets under the global validation policy, and is wrapped in an
        // adapter before it goes into the params.
        final AssetValidator assetChecker = new AssetValidator(assetBundle.getAssets(),
                AssetValidationPolicy.getInstance());
        final AssetCheckerAdapter assetCheckerAdapter = new AssetCheckerAdapter(assetChecker);
        final ImageLoadingWrapper imageLoadingFactory = new ImageLoadingWrapper(imageLoadingStore);

        return new NativeAdBindingParams(adLoadContext, assetCheckerAdapter, assetBundle, binder, dependencies,
                imageLoadingFactory);
    }

    @NonNull
    private static List<AbstractNativeAd> castToSliderAds(@NonNull List<NativeAd> nativeAds) {
        final List<AbstractNativeAd> sliderAds = new ArrayList<>();
        for (NativeAd nativeAd : nativeAds) {
            // A NativeAd that is not an AbstractNativeAd throws ClassCastException here.
            sliderAds.add((AbstractNativeAd) nativeAd);
        }
        return sliderAds;
    }

    /**
     * Always returns a new list; null inputs count as empty and duplicates are kept, e.g. [a] and
     * [a, b] give [a, a, b].
     */
    @NonNull
    private static <T> List<T> mergeLists(@Nullable List<T> first, @Nullable List<T> second) {
        final List<T> result = new ArrayList<>();
        if (first != null) {
            result.addAll(first);
        }
        if (second != null) {
            result.addAll(second);
        }
        return result;
    }
}

/*
 * Bundles the six collaborators that binding an ad needs into one immutable holder, so they travel
 * together from where the ad is loaded to where it is bound. Every part is required at
 * construction and never changes afterwards. Only the load context can be read from outside this
 * package; the checker, asset bundle, presenter, dependencies and image loading have
 * package-private getters.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.ImageLoadingFactory;

/** What an ad is bound with: its load, asset checker, assets, presenter, dependencies and image loading. */
public final class NativeAdBindingParams {

    @NonNull
    private final NativeAdLoadContext loadContext;
    @NonNull
    private final AssetChecker assetChecker;
    @NonNull
    private final AdAssetBundle assetBundle;
    /**
     * One presenter per ad, as NativeAdBinderFactory makes them; it holds the view binding once
     * one has been tracked.
     */
    @NonNull
    private final NativeAdPresenter presenter;
    @NonNull
    private final NativeAdDependencies dependencies;
    /**
     * Holds the image loader and its bitmap store; NativeAdPresenter looks up bitmaps in such a
     * store by image URL when it shows images.
     */
    @NonNull
    private final ImageLoadingFactory imageLoading;

    public NativeAdBindingParams(@NonNull final NativeAdLoadContext loadContext,
                                 @NonNull final AssetChecker assetChecker,
                                 @NonNull final AdAssetBundle assetBundle,
                                 @NonNull final NativeAdPresenter presenter,
                                 @NonNull final NativeAdDependencies dependencies,
                                 @NonNull final ImageLoadingFactory imageLoading) {
        this.loadContext = loadContext;
        this.assetChecker = assetChecker;
        this.assetBundle = assetBundle;
        this.presenter = presenter;
        this.dependencies = dependencies;
        this.imageLoading = imageLoading;
    }

    @NonNull
    public NativeAdLoadContext getLoadContext() {
        return loadContext;
    }

    @NonNull
    AssetChecker getAssetChecker() {
        return assetChecker;
    }

    @NonNull
    AdAssetBundle getAssetBundle() {
        return assetBundle;
    }

    @NonNull
    NativeAdPresenter getPresenter() {
        return presenter;
    }

    @NonNull
    NativeAdDependencies getDependencies() {
        return dependencies;
    }

    @NonNull
    ImageLoadingFactory getImageLoading() {
        return imageLoading;
    }
}

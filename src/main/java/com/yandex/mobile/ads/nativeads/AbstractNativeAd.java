/*
 * The constructor hands the presenter its image loading and builds a controller from the factory
 * and load settings in the binding parameters. bindAdView runs these steps in order: switch to the
 * view's context, create a binding, fill the text values, let the presenter track the binding and
 * show images, then validate the assets with the presenter as provider. A failed check throws
 * NativeAdException. Attach, and becoming visible, resume the controller and ask it to dispatch;
 * detach and any other visibility pause it.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AssetValidationCodes;

/**
 * Binds an ad to a view: renders its assets, keeps the bound views for validation and images, and
 * checks its assets. Attach, detach and visibility reach the ad's controller, which reports the
 * impression.
 */
public abstract class AbstractNativeAd {

    public enum BindingType {
        TEMPLATE,
        CUSTOM
    }

    @NonNull
    private final NativeAdBindingParams bindingParams;
    @NonNull
    private final NativeAdController controller;
    @NonNull
    private Context context;
    @Nullable
    private AssetsRenderer assetsRenderer;
    /**
     * Stored by its setter; the binding path shown here does not read it.
     */
    private boolean shouldOpenLinksInApp;

    AbstractNativeAd(@NonNull final Context context, @NonNull final NativeAdBindingParams bindingParams) {
        this.context = context;
        this.bindingParams = bindingParams;
        // Set in the constructor, so the presenter already has image loading when bindAdView calls
        // showImages.
        bindingParams.getPresenter().setImageLoading(bindingParams.getImageLoading());
        // One controller per ad instance, built with the construction context. Binding to another
        // view keeps the same controller.
        controller = bindingParams.getDependencies().getControllerFactory()
                .createController(context, bindingParams.getLoadContext().getAdLoadingSettings());
    }

    final void setAssetsRenderer(@NonNull final AssetsRenderer assetsRenderer) {
        this.assetsRenderer = assetsRenderer;
    }

    @NonNull
    final NativeAdBindingParams getBindingParams() {
        return bindingParams;
    }

    /** Binding runs in the view's context. */
    void prepareContext(@NonNull final Context context) {
        this.context = context;
    }

    public void setShouldOpenLinksInApp(final boolean shouldOpenLinksInApp) {
        this.shouldOpenLinksInApp = shouldOpenLinksInApp;
    }

    final <T extends View> void bindAdView(@NonNull final T view, @NonNull final NativeAdEventHandler eventHandler,
                                           @NonNull final NativeAdViewBinderProvider<T> binderProvider,
                                           @NonNull final NativeAdLayout nativeAdLayout) throws NativeAdException {
        prepareContext(view.getContext());
        final NativeAdViewBinding binding = binderProvider.createBinder(view);
        // With no renderer set, text values are not filled, but tracking, images and validation
        // still run.
        if (assetsRenderer != null) {
            assetsRenderer.render(binding);
        }
        final NativeAdPresenter presenter = bindingParams.getPresenter();
        // Tracking must come before validation, because the presenter then acts as the asset
        // provider that the checker asks for each asset's view validator.
        presenter.track(binding);
        presenter.showImages();

        final AssetChecker assetChecker = bindingParams.getAssetChecker();
        assetChecker.setAssetProvider(presenter);
        // false means empty visibility is not ignored. By the time this can throw, assets are
        // rendered and images shown, so a failed bind leaves the view partly filled. The message
        // joins the status and the failed asset name with ": ", and a null name prints as null.
        final AssetCheckResult result = assetChecker.validate(false);
        if (result.getStatus() != AssetValidationCodes.Status.SUCCESS) {
            throw new NativeAdException(result.getStatus() + ": " + result.getFailedAssetName());
        }
    }

    void onAttached() {
        // Every attach, including repeated ones, resumes the controller and then asks it to
        // dispatch, in that order.
        controller.resume();
        controller.dispatchListener();
    }

    void onDetached() {
        controller.pause();
    }

    void onVisibilityChanged(final int visibility) {
        // Only VISIBLE counts as shown. INVISIBLE and GONE both pause the controller, just as a
        // detach does.
        if (visibility == View.VISIBLE) {
            onAttached();
        } else {
            onDetached();
        }
    }
}

/*
 * Binds one native ad's data to Android views: either the SDK's banner and interstitial template
 * containers, or a custom view described by a NativeAdViewBinder. The constructor builds an
 * AssetsRenderer over this single ad and registers it with the parent class. Every binding path
 * sets that renderer's binding type before calling the parent's bindAdView. Asset, type, info and
 * image-loading calls are forwarded to the NativeAdDelegate. Template containers report attach and
 * detach through NativeAdContainer, while custom views are watched by a VisibilityTracker that
 * prepareContext initialises.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.AdTypeMapper;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.VisibilityTracker;
import com.yandex.mobile.ads.interstitial.template.InterstitialNativeAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerBinder;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.Collections;

public abstract class BaseNativeAd extends AbstractNativeAd implements NativeAdInterface, NativeAdBindable {

    @NonNull
    private final AssetsRenderer assetsRenderer;

    @NonNull
    private final VisibilityTracker visibilityTracker;

    @NonNull
    protected NativeAdEventHandler adLoader;

    @NonNull
    private final AdTypeMapper adTypeMapper;

    /**
     * Layout taken from the response's template type and used only for template binding; custom
     * binding uses NativeAdLayout.createDefault() instead.
     */
    @NonNull
    private final NativeAdLayout templateType;

    @NonNull
    private final NativeAdDelegate adDelegate;

    BaseNativeAd(@NonNull final Context context,
                 @NonNull final NativeAdData nativeAdData,
                 @NonNull final NativeAdDelegate adDelegate,
                 @NonNull final NativeAdEventHandler adLoader,
                 @NonNull final NativeAdBindingParams bindingParams) {
        super(context, bindingParams);
        this.adDelegate = adDelegate;
        this.adLoader = adLoader;

        final NativeAdLoadContext nativeAdLoadContext = bindingParams.getLoadContext();
        templateType = NativeAdLayout.fromTemplateType(nativeAdLoadContext.getNativeAdResponse().getTemplateType());

        final AdLoadingSettings settings = nativeAdLoadContext.getAdLoadingSettings();
        // The renderer gets a one-element list because this ad renders only its own data.
        assetsRenderer = new AssetsRenderer(Collections.singletonList(nativeAdData), settings);

        final NativeAdCategory adCategory = nativeAdData.getCategory();
        // A category is optional; without one, the renderer's category type is not set here.
        if (adCategory != null) {
            assetsRenderer.setCategoryType(adCategory.getType());
        }

        // Registers the renderer with the parent class; bindView later changes the binding type on
        // this same instance.
        setAssetsRenderer(assetsRenderer);

        visibilityTracker = new VisibilityTracker();
        adTypeMapper = new AdTypeMapper();
    }

    private <T extends View> void bindView(@NonNull T nativeAdView,
                                           @NonNull NativeAdViewBinderProvider<T> binderProvider,
                                           @NonNull NativeAdLayout nativeAdLayout,
                                           @NonNull AbstractNativeAd.BindingType bindingType) throws NativeAdException {
        // Set before bindAdView so the bind below already runs with this binding type in place.
        assetsRenderer.setBindingType(bindingType);
        bindAdView(nativeAdView, adLoader, binderProvider, nativeAdLayout);
    }

    private void bindTemplate(@NonNull final NativeAdContainer<AbstractNativeAd> container,
                              @NonNull final NativeAdViewBinderProvider binderProvider) throws NativeAdException {
        // The container gets the ad first so its attach, detach and visibility callbacks reach
        // this ad from the bind onward.
        container.setAd(this);
        bindView(container, binderProvider, templateType, BindingType.TEMPLATE);
    }

    @Override
    final void prepareContext(@NonNull Context context) {
        // Initialises the tracker with the context before the parent's own preparation runs.
        visibilityTracker.init(context);
        super.prepareContext(context);
    }

    @Override
    public final void bindInterstitialView(@NonNull InterstitialNativeAdView nativeAdView) throws NativeAdException {
        // Assets and ad type are applied to the template view before the ad is bound to it; the
        // banner path below follows the same order.
        nativeAdView.applyAd(getAdAssets(), getAdType());
        bindTemplate(nativeAdView, new InterstitialNativeAdBinder());
    }

    @Override
    public final void bindBannerView(@NonNull final NativeBannerView nativeBannerView) throws NativeAdException {
        nativeBannerView.applyAd(getAdAssets(), getAdType());
        bindTemplate(nativeBannerView, new NativeBannerBinder());
    }

    @Override
    public void addImageLoadingListener(@NonNull NativeAdImageLoadingListener imageLoadingListener) {
        adDelegate.addImageLoadingListener(imageLoadingListener);
    }

    @Override
    public void bindNativeAd(@NonNull NativeAdViewBinder nativeAdViewBinder) throws NativeAdException {
        final View nativeAdView = nativeAdViewBinder.getNativeAdView();

        // A custom view is not a NativeAdContainer, so its attach and detach are watched here and
        // forwarded to this ad's onAttached and onDetached.
        visibilityTracker.track(nativeAdView, new VisibilityTracker.Listener() {
            @Override
            public void onViewAttached() {
                BaseNativeAd.this.onAttached();
            }

            @Override
            public void onViewDetached() {
                BaseNativeAd.this.onDetached();
            }
        });

        bindView(nativeAdView, new CustomNativeAdBinder(nativeAdViewBinder),
                NativeAdLayout.createDefault(), BindingType.CUSTOM);
    }

    @Override
    @NonNull
    public NativeAdAssets getAdAssets() {
        return adDelegate.getAdAssets();
    }

    @Override
    @NonNull
    public NativeAdType getAdType() {
        // Maps the delegate's internal type to the public NativeAdType through the static mapper.
        return AdTypeMapper.toNativeAdType(adDelegate.getType());
    }

    @Override
    @Nullable
    public String getInfo() {
        return adDelegate.getInfo();
    }

    @Override
    public void loadImages() {
        adDelegate.loadImages();
    }

    @Override
    public void removeImageLoadingListener(@NonNull NativeAdImageLoadingListener imageLoadingListener) {
        adDelegate.removeImageLoadingListener(imageLoadingListener);
    }

    @Override
    public void setShouldOpenLinksInApp(boolean shouldOpenLinksInApp) {
        // Only forwards to the parent implementation.
        super.setShouldOpenLinksInApp(shouldOpenLinksInApp);
    }
}

/*
 * createNativeAds turns one parsed answer into the callback's result. It wraps the answer and the
 * settings in a load context, and then either hands everything to SliderAdFactory or, for each ad
 * in the answer, gets a presenter from the dependencies' binder factory, builds binding parameters
 * and a preloaded ad, and finally picks the callback by count. The ads of one answer share a
 * single ImageLoadingStore.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdBindingParams;
import com.yandex.mobile.ads.nativeads.NativeAdDelegate;
import com.yandex.mobile.ads.nativeads.NativeAdDependencies;
import com.yandex.mobile.ads.nativeads.NativeAdLoadContext;
import com.yandex.mobile.ads.nativeads.NativeAdPresenter;
import com.yandex.mobile.ads.nativeads.SliderAdFactory;

import java.util.ArrayList;
import java.util.List;

/** Builds the native ads of an answer, one ad, several or a slider, and hands them to the callback. */
public final class NativeAdBinder {

    @NonNull
    private final AdLoadingSettings configuration;
    @NonNull
    private final NativeAdEventReporter eventReporter;

    /**
     * The context argument isn't kept; createNativeAds takes its own.
     */
    public NativeAdBinder(@NonNull final Context context, @NonNull final AdLoadingSettings configuration,
                          @NonNull final NativeAdEventReporter eventReporter) {
        this.configuration = configuration;
        this.eventReporter = eventReporter;
    }

    /**
     * An answer with assets of its own is a slider over its ads. Otherwise a load of more than one
     * ad gets the list, and a load of one gets the first ad.
     */
    public void createNativeAds(@NonNull final Context context,
                                @NonNull final AdResponse<NativeAdResponse> adResponse,
                                @NonNull final NativeAdResponse responseData,
                                @NonNull final NativeAdDependencies dependencies,
                                @NonNull final NativeAdLoadCallback callback) {
        final NativeAdLoadContext loadContext = new NativeAdLoadContext(responseData, adResponse, configuration);
        if (!responseData.getAssets().isEmpty()) {
            callback.onSliderAdLoaded(SliderAdFactory.createSliderAd(context, loadContext, eventReporter,
                    dependencies));
            return;
        }
        // Made only after the slider branch, so a slider answer never creates one; every ad built
        // below shares it.
        final ImageLoadingStore imageLoadingStore = new ImageLoadingStore();
        final List<NativeAd> ads = new ArrayList<>();
        for (final NativeAdData data : responseData.getNativeAds()) {
            final NativeAdPresenter presenter = dependencies.getBinderFactory().create(data);
            final NativeAdBindingParams params = SliderAdFactory.createRenderingAd(loadContext,
                    SliderAdFactory.createBindingParams(loadContext, data), presenter, dependencies, imageLoadingStore);
            ads.add(NativeAdCreator.getAdFactory().createNativeAd(context, data,
                    new NativeAdDelegate(context, data, eventReporter, presenter), eventReporter, params));
        }
        // An answer with an empty ad list fails with NO_FILL instead of calling a success method.
        // Example: with adsCount 3 and a single ad, the one-element list still goes to
        // onNativeAdsLoaded.
        if (ads.isEmpty()) {
            callback.onFailure(AdRequestErrors.NO_FILL);
        } else if (configuration.getAdsCount() > 1) {
            callback.onNativeAdsLoaded(ads);
        } else {
            callback.onNativeAdLoaded(ads.get(0));
        }
    }
}

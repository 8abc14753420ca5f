/*
 * Immutable holder that native ad creation receives as a single argument, so code such as
 * SliderAdFactory can reach the binder factory and the other collaborators from it.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdLoadingConfig;
import com.yandex.mobile.ads.impl.NativeAdEnvironment;

/**
 * Bundle of collaborators used while creating native ads. Each field is set once in the
 * constructor and returned as is.
 */
public final class NativeAdDependencies {
    @NonNull
    private final NativeAdEnvironment environment;
    @NonNull
    private final NativeAdControllerFactory controllerFactory;
    @NonNull
    private final NativeAdBinderFactory binderFactory;
    @NonNull
    private final AdLoadingConfig loadingConfig;
    @NonNull
    private final NativeAdEventFactory eventFactory;

    public NativeAdDependencies(
            @NonNull final NativeAdEnvironment environment,
            @NonNull final NativeAdControllerFactory controllerFactory,
            @NonNull final NativeAdBinderFactory binderFactory,
            @NonNull final AdLoadingConfig loadingConfig,
            @NonNull final NativeAdEventFactory eventFactory
    ) {
        this.environment = environment;
        this.controllerFactory = controllerFactory;
        this.binderFactory = binderFactory;
        this.loadingConfig = loadingConfig;
        this.eventFactory = eventFactory;
    }

    @NonNull
    public final NativeAdEnvironment getEnvironment() {
        return environment;
    }

    @NonNull
    public final NativeAdControllerFactory getControllerFactory() {
        return controllerFactory;
    }

    /**
     * SliderAdFactory calls create on this factory once per ad in a slider response to get that
     * ad's presenter.
     */
    @NonNull
    public final NativeAdBinderFactory getBinderFactory() {
        return binderFactory;
    }

    @NonNull
    public final AdLoadingConfig getLoadingConfig() {
        return loadingConfig;
    }

    @NonNull
    public final NativeAdEventFactory getEventFactory() {
        return eventFactory;
    }
}

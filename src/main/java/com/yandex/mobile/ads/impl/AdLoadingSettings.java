/*
 * Mutable holder of one load's parameters, with plain getters and setters that check nothing, so
 * null, zero or negative values pass through unchanged. AdLoader keeps one instance per loader,
 * reads the ad unit id from it in its request check, and writes the caller's AdRequest into it
 * only after that check passes.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.common.AdRequest;

import java.util.Map;

/** The settings of one ad load: what its request task asks the ad server for. */
public final class AdLoadingSettings {

    @Nullable
    private String[] resources;
    /**
     * Defaults to 0, and NativeAdBinder hands over a list only when this is above 1, so 0 and 1
     * both yield a single ad.
     */
    private int adsCount;
    @Nullable
    private String adUnitId;
    @Nullable
    private AdConfig adConfig;
    @Nullable
    private Map<String, String> extraOptions;
    @Nullable
    private AdRequestParams requestParams;
    @Nullable
    private AdRequest adRequest;

    /** The app's values as name and value pairs. */
    @Nullable
    public String[] getResources() {
        return resources;
    }

    public void setResources(@Nullable final String[] resources) {
        // Kept by reference, not copied, unlike AppResources.getValues, which hands out a clone.
        this.resources = resources;
    }

    public int getAdsCount() {
        return adsCount;
    }

    public void setAdsCount(final int adsCount) {
        this.adsCount = adsCount;
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(@Nullable final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdConfig(@Nullable final AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Nullable
    public Map<String, String> getExtraOptions() {
        return extraOptions;
    }

    public void setExtraOptions(@Nullable final Map<String, String> extraOptions) {
        this.extraOptions = extraOptions;
    }

    public void setRequestParams(@Nullable final AdRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Nullable
    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(@Nullable final AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}

/*
 * Bundles the parsed native response, the raw ad response and the loading settings of one load,
 * and gives value equality over those three. Binding code reads the native response from it; e.g.
 * BaseNativeAd takes the template type, and SliderAdFactory takes the ad list and the shared
 * images.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.NativeAdResponse;

public final class NativeAdLoadContext {

    @NonNull
    private final AdLoadingSettings settings;
    @NonNull
    private final AdResponse response;
    @NonNull
    private final NativeAdResponse adData;

    public NativeAdLoadContext(
            @NonNull NativeAdResponse adData,
            @NonNull AdResponse adResponse,
            @NonNull AdLoadingSettings adLoadingSettings
    ) {
        this.response = adResponse;
        this.settings = adLoadingSettings;
        this.adData = adData;
    }

    @NonNull
    public AdLoadingSettings getAdLoadingSettings() {
        return this.settings;
    }

    @NonNull
    public AdResponse getAdResponse() {
        return this.response;
    }

    @NonNull
    public NativeAdResponse getNativeAdResponse() {
        return this.adData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NativeAdLoadContext that = (NativeAdLoadContext) o;
        // The null branches treat two null fields as equal, even though the fields are marked
        // @NonNull.
        if (this.response == null ? that.response != null : !this.response.equals(that.response)) {
            return false;
        }
        if (this.settings == null ? that.settings != null : !this.settings.equals(that.settings)) {
            return false;
        }
        return this.adData == null ? that.adData == null : this.adData.equals(that.adData);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal contexts hash alike; e.g.
        // field hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        int hashCode = ((this.response != null ? this.response.hashCode() : 0) * 31) +
                (this.settings != null ? this.settings.hashCode() : 0);
        return (hashCode * 31) + (this.adData != null ? this.adData.hashCode() : 0);
    }
}

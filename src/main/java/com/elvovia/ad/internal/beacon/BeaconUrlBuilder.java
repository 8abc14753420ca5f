package com.elvovia.ad.internal.beacon;

import android.net.Uri;

import androidx.annotation.NonNull;

public class BeaconUrlBuilder {
    public static final String NO_REDIRECT = "noredirect";

    @NonNull
    public String buildUrl(@NonNull Beacon beacon) {
        if (!beacon.noRedirect) {
            return beacon.url;
        }
        return Uri.parse(beacon.url).buildUpon().appendQueryParameter(NO_REDIRECT, "1").build().toString();
    }
}

package com.elvovia.ad.internal.beacon;

import androidx.annotation.NonNull;

/**
 * A tracking URL of the ad, such as its click URL. With noRedirect set the server is asked only
 * to count the request, not to redirect it to the landing page.
 */
public class Beacon {
    @NonNull public final String url;
    public boolean noRedirect;

    public Beacon(@NonNull String url) {
        this.url = url;
    }
}

package net.nend.android.b.e;

import android.net.Uri;

import com.tornelor.fast.intercept.RedirectTraffic;

/**
 * Endpoint information for requesting the ad.
 */
public class EndpointUrl {

    /**
     * The default state.
     */
    static final Endpoint.State defaultState = Endpoint.State.UNKNOWN;

    /**
     * The endpoint URL for requesting the ad.
     */
    static final String endpointUrl = buildEndpointUrl();

    /**
     * Runs once when the class loads. The https URI for vdapp.nend.net, path v2/ad/sdk, goes
     * through RedirectTraffic.checkConnectionUri before it becomes a string.
     */
    private static String buildEndpointUrl() {
        return RedirectTraffic.checkConnectionUri(
                new Uri.Builder()
                        .scheme("https")
                        .authority("vdapp.nend.net")
                        .path("v2/ad/sdk")
        ).toString();
    }

}

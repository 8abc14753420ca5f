package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.beacon.BeaconUrlBuilder;
import com.tornelor.fast.intercept.RedirectTraffic;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Where the ad's clicks are opened: the context that starts them, the main thread's handler,
 * the services that build beacon URLs, and the callback told of each redirect.
 */
public class AdActivityHost {
    public interface RedirectCallback {
        void onRedirect();
    }

    public static final class Services {
        @NonNull public final BeaconUrlBuilder beaconUrlBuilder = new BeaconUrlBuilder();
    }

    @NonNull public final Context context;
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());
    @NonNull public final Services services = new Services();
    @NonNull public final RedirectCallback redirectCallback;

    public AdActivityHost(@NonNull Context context, @NonNull RedirectCallback redirectCallback) {
        this.context = context;
        this.redirectCallback = redirectCallback;
    }

    // Requests the beacon's URL on a thread of its own; the answer is not read.
    public void sendBeacon(@NonNull Beacon beacon) {
        final URL url;
        try {
            url = RedirectTraffic.checkConnection(new URL(services.beaconUrlBuilder.buildUrl(beacon)));
        } catch (MalformedURLException e) {
            ErrorLogger.log(e);
            return;
        }
        new Thread(new SafeRunnable() {
            @Override
            public void execute() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setInstanceFollowRedirects(false);
                    try {
                        conn.getResponseCode();
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }).start();
    }
}

/*
 * run does the whole load on the worker thread: it asks the listener whether loading is allowed,
 * fetches the URL from createUrl, reads the body as UTF-8 text and passes it to parse. The
 * outcome, either an answer or one failure constant, is posted to the main looper, where the
 * loader's loadingTracker is checked before delivery. While the connection is open,
 * requestTracker's cancel listener is set to disconnect it.
 */
package com.yandex.mobile.ads.impl;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the ad server, run off the main thread. It hands the parsed answer, or the
 * failure, to its loader on the main thread.
 */
public abstract class AdRequestTask<T> implements Runnable {

    @NonNull
    private final AdLoader<T> loader;
    @Nullable
    private final AdResponseListener<T> responseListener;

    protected AdRequestTask(@NonNull final AdLoader<T> loader, @Nullable final AdResponseListener<T> responseListener) {
        this.loader = loader;
        this.responseListener = responseListener;
    }

    @NonNull
    protected abstract URL createUrl() throws IOException;

    @NonNull
    protected abstract AdResponse<T> parse(@NonNull String rawResponse) throws JSONException;

    @Override
    public final void run() {
        AdResponse<T> response = null;
        AdRequestFailure failure = null;
        // Asked again when the request is sent; without a listener the load goes on.
        if (responseListener != null && !responseListener.isLoadingAllowed()) {
            failure = AdRequestErrors.NOT_ALLOWED;
        } else {
            try {
                // An IOException from connecting or reading becomes NETWORK_ERROR, and a
                // JSONException from parse becomes INVALID_RESPONSE.
                response = parse(request());
            } catch (IOException e) {
                failure = AdRequestErrors.NETWORK_ERROR;
            } catch (JSONException e) {
                failure = AdRequestErrors.INVALID_RESPONSE;
            }
        }
        // Copied into final locals because the posted lambda can capture only effectively final
        // variables.
        final AdResponse<T> answer = response;
        final AdRequestFailure error = failure;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Checked on the main thread at delivery time, so a cancel that arrives after the
            // request finished still drops the result.
            if (loader.loadingTracker.isCanceled()) {
                return;
            }
            if (error != null) {
                loader.onLoadFailed(error);
            } else {
                loader.onAdResponseReceived(answer);
            }
        });
    }

    @NonNull
    private String request() throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) createUrl().openConnection();
        // From here on, cancelling requestTracker disconnects this connection from the cancelling
        // thread.
        loader.requestTracker.setOnCancelListener(connection::disconnect);
        try (InputStream in = connection.getInputStream()) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } finally {
            // Cleared before disconnecting, so a later cancel does not act on a connection that
            // has already finished.
            loader.requestTracker.setOnCancelListener(null);
            connection.disconnect();
        }
    }
}

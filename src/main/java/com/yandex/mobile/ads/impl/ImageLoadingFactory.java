/*
 * load checks the store by URL first, and only on a miss opens a connection, decodes the body into
 * a bitmap and stores it. Any failure while connecting or decoding yields null, and nothing is
 * stored.
 */
package com.yandex.mobile.ads.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornelor.fast.intercept.RedirectTraffic;
import com.yandex.mobile.ads.nativeads.NativeAdImage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads ad images into a store. Blocks: call it off the main thread. */
public class ImageLoadingFactory {

    @NonNull
    private final ImageLoadingStore store;

    public ImageLoadingFactory(@NonNull final ImageLoadingStore store) {
        this.store = store;
    }

    /** The image's bitmap from the store, loaded first when the store lacks it; null when it can't be loaded. */
    @Nullable
    public Bitmap load(@NonNull final NativeAdImage image) {
        // If two threads miss at the same time, both download, and the later put simply replaces
        // the earlier bitmap.
        Bitmap bitmap = store.get(image.getUrl());
        if (bitmap != null) {
            return bitmap;
        }
        try {
            // The URL is opened only after passing through RedirectTraffic.checkConnection, and
            // the URL that call returns is the one actually used.
            final HttpURLConnection connection =
                    (HttpURLConnection) RedirectTraffic.checkConnection(new URL(image.getUrl())).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null for data that isn't an image; that null is returned
                // without being stored, so the next call tries the network again.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
        if (bitmap != null) {
            store.put(image.getUrl(), bitmap);
        }
        return bitmap;
    }

    @NonNull
    public ImageLoadingStore getStore() {
        return store;
    }
}

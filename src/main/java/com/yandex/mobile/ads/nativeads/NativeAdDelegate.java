/*
 * Backs a native ad: it answers asset, type and info queries from the ad's data and runs image
 * loading. Assets are parsed once in the constructor, while type and info are read from the data
 * on every call. Image loading fetches on a new background thread through the presenter. It then
 * posts to the main thread to fill the views and notify the listeners. Images appear only in views
 * the presenter has tracked by the time that post runs.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.NativeAdData;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Gives an ad's data and loads its images for the ad. */
public final class NativeAdDelegate {

    @NonNull
    private final NativeAdData nativeAdData;
    @NonNull
    private final NativeAdPresenter presenter;
    @NonNull
    private final NativeAdAssets adAssets;
    /**
     * Copy-on-write, so listeners can be added or removed from any thread while the main-thread
     * callback iterates over them, without a ConcurrentModificationException.
     */
    private final Set<NativeAdImageLoadingListener> imageLoadingListeners = new CopyOnWriteArraySet<>();
    /**
     * Bound to the main looper, so view updates and listener calls run on the UI thread whichever
     * thread called loadImages.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeAdDelegate(@NonNull final Context context, @NonNull final NativeAdData nativeAdData,
                            @NonNull final NativeAdEventHandler adLoader, @NonNull final NativeAdPresenter presenter) {
        this.nativeAdData = nativeAdData;
        this.presenter = presenter;
        adAssets = new NativeAdAssets(nativeAdData.getAssets());
    }

    @NonNull
    NativeAdAssets getAdAssets() {
        return adAssets;
    }

    @Nullable
    String getType() {
        return nativeAdData.getType();
    }

    @Nullable
    String getInfo() {
        return nativeAdData.getInfo();
    }

    void addImageLoadingListener(@NonNull final NativeAdImageLoadingListener listener) {
        imageLoadingListeners.add(listener);
    }

    void removeImageLoadingListener(@NonNull final NativeAdImageLoadingListener listener) {
        imageLoadingListeners.remove(listener);
    }

    /**
     * Loads the ad's images off the main thread, then on the main thread shows them in the bound
     * views and tells the listeners.
     */
    void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                presenter.loadImages(nativeAdData.getImages());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.showImages();
                        for (final NativeAdImageLoadingListener listener : imageLoadingListeners) {
                            listener.onFinishLoadingImages();
                        }
                    }
                });
            }
        }).start();
    }
}

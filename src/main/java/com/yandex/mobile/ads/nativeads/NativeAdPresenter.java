/*
 * Links an ad's assets to the views they are bound into. Once track has given it a binding and
 * setImageLoading a loader, it gives a validator for each asset, loads the images and copies the
 * loaded bitmaps into image views. Until track is called no asset has a view, so getValidator
 * returns null and showImages changes nothing.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AssetItemValidator;
import com.yandex.mobile.ads.impl.ImageLoadingFactory;
import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.Collections;
import java.util.List;

/**
 * Keeps the views that an ad's assets are bound to: it gives their validators and shows the loaded
 * images in them.
 */
public class NativeAdPresenter implements AssetProvider {

    @NonNull
    private final List<NativeAsset> assets;
    @Nullable
    private NativeAdViewBinding binding;
    @Nullable
    private ImageLoadingFactory imageLoading;

    public NativeAdPresenter(@Nullable final List<NativeAsset> assets) {
        this.assets = assets == null ? Collections.<NativeAsset>emptyList() : assets;
    }

    final void setImageLoading(@NonNull final ImageLoadingFactory imageLoading) {
        this.imageLoading = imageLoading;
    }

    final void track(@NonNull final NativeAdViewBinding binding) {
        this.binding = binding;
    }

    @Nullable
    @Override
    public final AssetItemValidator getValidator(@NonNull final NativeAsset asset) {
        // An asset whose name has no bound view gets null instead of a validator; otherwise the
        // validator pairs that view with the asset's value.
        final View view = binding == null ? null : binding.getView(asset.getName());
        return view == null ? null : new AssetItemValidator(view, asset.getValue());
    }

    /** Loads the images; blocks, so it runs off the main thread. */
    final void loadImages(@NonNull final List<NativeAdImage> images) {
        for (final NativeAdImage image : images) {
            imageLoading.load(image);
        }
    }

    /** Sets the loaded image of each image asset into its bound view. */
    final void showImages() {
        for (final NativeAsset asset : assets) {
            final View view = binding == null ? null : binding.getView(asset.getName());
            // Only image-valued assets in ImageView slots qualify, so an image asset whose name
            // maps to a non-ImageView is skipped.
            if (view instanceof ImageView && asset.getValue() instanceof NativeAdImage) {
                final Bitmap bitmap = imageLoading.getStore().get(((NativeAdImage) asset.getValue()).getUrl());
                // A URL with no stored bitmap leaves the view's current image in place.
                if (bitmap != null) {
                    ((ImageView) view).setImageBitmap(bitmap);
                }
            }
        }
    }
}

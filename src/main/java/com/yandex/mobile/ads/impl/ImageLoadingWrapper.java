/*
 * Adds nothing to ImageLoadingFactory and only passes the store to the parent constructor.
 */
package com.yandex.mobile.ads.impl;

import androidx.annotation.NonNull;

/** An item's image loading over the store that a slider's items share. */
public final class ImageLoadingWrapper extends ImageLoadingFactory {

    public ImageLoadingWrapper(@NonNull final ImageLoadingStore store) {
        super(store);
    }
}

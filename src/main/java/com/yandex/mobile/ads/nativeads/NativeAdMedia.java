/*
 * Immutable media descriptor that holds only a width-to-height ratio, so media 1600 by 900 gives
 * 1.7777778f. The value is not checked.
 */
package com.yandex.mobile.ads.nativeads;

/** The media of an ad, known by its aspect ratio (width to height). */
public final class NativeAdMedia {

    private final float aspectRatio;

    public NativeAdMedia(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }
}

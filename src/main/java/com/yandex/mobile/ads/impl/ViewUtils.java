/*
 * Static, stateless helpers for pixel sizes and colors with alpha; the private constructor blocks
 * instantiation.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

/** View helpers shared by the native ad templates. */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The pixels that dip takes at the display's density. */
    public static int dipToPixels(@NonNull final Context context, final float dip) {
        // Rounded to the nearest pixel: 10 dip at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    /** The color with percent (0 to 100) of full alpha. */
    public static int colorWithAlpha(final int color, final float percent) {
        // The color's own alpha is dropped and replaced. A percent of 40 gives 255*40/100 = 102.
        return Color.argb(Math.round(255 * percent / 100.0f),
                Color.red(color), Color.green(color), Color.blue(color));
    }
}

/*
 * Shows a light grey placeholder behind image views that lack a picture, then cross-fades it away
 * once pictures arrive. The constructor sets each background once; fadeIn animates the placeholder
 * to transparent while the drawable fades in, over 500 ms.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

final class PlaceholderFader {
    @VisibleForTesting
    static final int PLACEHOLDER_COLOR = Color.parseColor("#eaeaea");

    private static final int FADE_IN_DURATION = 500;

    private final ImageView[] views;

    /**
     * Null entries in the array are allowed and are skipped both here and in fadeIn.
     */
    PlaceholderFader(@NonNull final ImageView... views) {
        this.views = views;
        applyPlaceholders();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static ObjectAnimator createAlphaAnimator(final Drawable drawable, final int from,
                                                      final int to) {
        final ObjectAnimator fadeInAnimator = ObjectAnimator.ofPropertyValuesHolder(
                drawable, PropertyValuesHolder.ofInt("alpha", from, to));
        fadeInAnimator.setTarget(drawable);
        fadeInAnimator.setDuration(FADE_IN_DURATION);

        return fadeInAnimator;
    }

    private void applyPlaceholders() {
        for (final ImageView view : views) {
            if (view != null) {
                // A view that already has its image gets a transparent background, which later
                // keeps it out of the fade.
                if (view.getDrawable() != null) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    view.setBackgroundColor(PLACEHOLDER_COLOR);
                }
            }
        }
    }
    final void fadeIn() {
        for (final ImageView view : views) {
            if (view == null) {
                continue;
            }
            // setBackgroundColor in the constructor installs a ColorDrawable, which is what makes
            // this cast hold.
            final ColorDrawable background = (ColorDrawable) view.getBackground();
            final Drawable drawable = view.getDrawable();

            // Only a fully opaque placeholder starts an animation, so once a fade has lowered the
            // alpha, repeat calls do not restart it.
            if (drawable != null && background.getAlpha() == 255) {
                createAlphaAnimator(background, 255, 0).start();
                createAlphaAnimator(drawable, 0, 255).start();
            }
        }
    }
}

package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;

import com.yandex.mobile.ads.impl.ViewUtils;

/**
 * A size strategy calculates the size an image is loaded at from the width of its view and the
 * original dimensions of the image.
 */
abstract class SizeStrategy {
    protected final float ratio;

    SizeStrategy(final float ratio) {
        // The subclass's normalizeRatio runs inside this constructor, before the subclass's own
        // fields are set, so implementations must not depend on instance state.
        this.ratio = normalizeRatio(ratio);
    }

    /**
     * Clamps the ratio to [0.01 ... 1.0].
     */
    protected static float clampRatio(final float ratio) {
        float clampedRatio = ratio;
        if (clampedRatio < 0.01f) {
            clampedRatio = 0.01f;
        } else if (clampedRatio > 1.0f) {
            clampedRatio = 1.0f;
        }
        return clampedRatio;
    }

    /**
     * Implementations should ensure that they always return this method with reasonable values.
     * Should never return 0 or a negative value.
     */
    protected abstract float normalizeRatio(final float ratio);

    public abstract Size calculateSize(final Context context, final int viewWidth,
                                       final int originalWidth, final int originalHeight);

    /**
     * A simple value class for returning target image dimensions.
     */
    static final class Size {
        private final int width;
        private final int height;

        public Size(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final Size size = (Size) o;

            if (width != size.width) {
                return false;
            }

            return height == size.height;
        }

        @Override
        public final int hashCode() {
            // Equal sizes give equal hashes, matching equals. For example, 100x50 gives 100 * 31 +
            // 50 = 3150.
            return width * 31 + height;
        }
    }

    /**
     * Fits images into ratio ([0.01 ... 1.0]) of the view's width and at most 140dp of height,
     * keeping the aspect ratio.
     */
    static final class MaxHeightSizeStrategy extends SizeStrategy {
        public MaxHeightSizeStrategy(final float ratio) {
            super(ratio);
        }

        @Override
        protected final float normalizeRatio(final float ratio) {
            return clampRatio(ratio);
        }

        @Override
        public final Size calculateSize(final Context context, final int viewWidth,
                                        final int originalWidth, final int originalHeight) {
            int actualWidth;
            int actualHeight;

            // 140dp in pixels for the current density. For example, 280px at density 2.
            final float heightLimit = ViewUtils.dipToPixels(context, 140.0f);
            final int widthLimit = Math.round(viewWidth * ratio);

            // Step one: shrink to widthLimit, keeping the aspect ratio. Smaller images are never
            // enlarged. For example, view 1000px and ratio 0.5 give widthLimit 500, and 800x400
            // becomes 500x250.
            if (originalWidth > widthLimit) {
                final float scaleFactorFromOriginalWidth = (float) originalWidth / widthLimit;
                actualWidth = widthLimit;
                actualHeight = Math.round(originalHeight / scaleFactorFromOriginalWidth);
            } else {
                actualWidth = originalWidth;
                actualHeight = originalHeight;
            }

            // Step two runs after the width step: cap the height, again keeping the ratio. For
            // example, 500x600 with a 280px limit gives a factor of about 2.14, so the result is
            // 233x280.
            if (actualHeight > heightLimit) {
                final float scaleFactorFromOriginalHeight = (float) actualHeight / heightLimit;
                actualWidth = Math.round(actualWidth / scaleFactorFromOriginalHeight);
                actualHeight = Math.round(heightLimit);
            }

            return new Size(actualWidth, actualHeight);
        }
    }

    /**
     * Scales up or down images so that they will use ratio ([0.01 ... 1.0]) of the view's width
     * regardless of the original image size (proportional sizing).
     */
    static final class ProportionalSizeStrategy extends SizeStrategy {
        public ProportionalSizeStrategy(final float ratio) {
            super(ratio);
        }

        @Override
        protected final float normalizeRatio(final float ratio) {
            return clampRatio(ratio);
        }

        @Override
        public final Size calculateSize(final Context context, final int viewWidth,
                                        final int originalWidth, final int originalHeight) {
            // Always scales to the target width, enlarging small images too. For example, view
            // 1000px and ratio 0.3 give width 300, and 600x400 becomes 300x200.
            final int actualWidth = Math.round(viewWidth * ratio);

            final float scaleFactor = (float) actualWidth / originalWidth;

            return new Size(actualWidth, Math.round(originalHeight * scaleFactor));
        }
    }

    /**
     * Scales images to a width of ratio dp (at least 10dp), but never wider than the view,
     * keeping the aspect ratio.
     */
    static final class MinWidthSizeStrategy extends SizeStrategy {
        public MinWidthSizeStrategy(final float ratio) {
            super(ratio);
        }

        @Override
        protected final float normalizeRatio(final float ratio) {
            // Here ratio is a width in dp, not a fraction, so there is only a floor of 10 and no
            // upper clamp.
            if (ratio < 10.0f) {
                return 10.0f;
            } else {
                return ratio;
            }
        }

        @Override
        public final Size calculateSize(final Context context, final int viewWidth,
                                        final int originalWidth, final int originalHeight) {
            // For example, 100dp at density 2 is 200px, capped by a 150px view to 150. A 300x200
            // image then becomes 150x100.
            final int actualWidth = Math.min(ViewUtils.dipToPixels(context, ratio), viewWidth);
            final float scaleFactor = (float) actualWidth / originalWidth;

            return new Size(actualWidth, Math.round(originalHeight * scaleFactor));
        }
    }
}

package com.elvovia.ad.internal.context;

import androidx.annotation.NonNull;

/**
 * The ad being shown and the configuration that it is shown with.
 */
public class AdContext {
    public static final class Config {
        // Viewability is the plain visible share of the content, with no check for covering views.
        public final boolean viewabilityDebugCriteria;

        public Config(boolean viewabilityDebugCriteria) {
            this.viewabilityDebugCriteria = viewabilityDebugCriteria;
        }
    }

    public static final class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final class Ad {
        // The ad's own size, the coordinates of its custom layout.
        @NonNull public final Size size;

        public Ad(@NonNull Size size) {
            this.size = size;
        }
    }

    @NonNull public final Config config;
    @NonNull public final Ad ad;

    public AdContext(@NonNull Config config, @NonNull Ad ad) {
        this.config = config;
        this.ad = ad;
    }
}

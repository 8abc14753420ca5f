package com.elvovia.ad.internal.context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.ClickAction;
import com.elvovia.ad.internal.beacon.Beacon;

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
        @NonNull public final ClickAction clickAction;
        @Nullable public final String deepLinkUrl;
        @NonNull public final Beacon clickBeacon;

        public Ad(@NonNull Size size, @NonNull ClickAction clickAction, @Nullable String deepLinkUrl,
                  @NonNull Beacon clickBeacon) {
            this.size = size;
            this.clickAction = clickAction;
            this.deepLinkUrl = deepLinkUrl;
            this.clickBeacon = clickBeacon;
        }
    }

    @NonNull public final Config config;
    @NonNull public final Ad ad;

    public AdContext(@NonNull Config config, @NonNull Ad ad) {
        this.config = config;
        this.ad = ad;
    }
}

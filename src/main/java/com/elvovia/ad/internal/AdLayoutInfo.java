package com.elvovia.ad.internal;

import androidx.annotation.NonNull;

/**
 * Where the ad's content sits: its full size, the frame of the view that shows it, and the
 * origin of the part of the content that is visible in that view.
 */
public class AdLayoutInfo {
    public static final class Frame {
        public final int x;
        public final int y;
        public final int width;
        public final int height;

        public Frame(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }

    @NonNull public final Frame contentSize;
    @NonNull public final Frame viewFrame;
    @NonNull public final Frame visibleFrame;

    public AdLayoutInfo(@NonNull Frame contentSize, @NonNull Frame viewFrame, @NonNull Frame visibleFrame) {
        this.contentSize = contentSize;
        this.viewFrame = viewFrame;
        this.visibleFrame = visibleFrame;
    }
}

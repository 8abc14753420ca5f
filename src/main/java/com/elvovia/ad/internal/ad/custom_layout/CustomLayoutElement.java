package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A tappable element of a custom layout: its frame in the ad's coordinates, the span of playback
 * (start inclusive, end exclusive, in ms) in which it is shown, and the elements drawn over it.
 */
public class CustomLayoutElement {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int start;
    public final int end;
    @NonNull public final List<CustomLayoutElement> children;

    public CustomLayoutElement(int x, int y, int width, int height, int start, int end,
                               @NonNull List<CustomLayoutElement> children) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.start = start;
        this.end = end;
        this.children = children;
    }
}

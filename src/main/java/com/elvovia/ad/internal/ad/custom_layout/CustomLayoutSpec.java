package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * The region of the ad, in the ad's coordinates, that fills the view, and the root of the
 * elements laid over it.
 */
public class CustomLayoutSpec {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    @NonNull public final CustomLayoutElement root;

    public CustomLayoutSpec(int x, int y, int width, int height, @NonNull CustomLayoutElement root) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.root = root;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (!(o instanceof CustomLayoutSpec)) {
            return false;
        }
        CustomLayoutSpec other = (CustomLayoutSpec) o;
        return x == other.x && y == other.y && width == other.width && height == other.height
                && root.equals(other.root);
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y, width, height, root);
    }
}

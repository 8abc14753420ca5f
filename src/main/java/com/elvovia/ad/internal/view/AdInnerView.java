package com.elvovia.ad.internal.view;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Holds the ad's content; every child is laid out with childLayoutParams.
 */
public class AdInnerView extends FrameLayout {
    @NonNull public FrameLayout.LayoutParams childLayoutParams;

    public AdInnerView(@NonNull Context context, @NonNull FrameLayout.LayoutParams childLayoutParams) {
        super(context);
        this.childLayoutParams = childLayoutParams;
    }
}

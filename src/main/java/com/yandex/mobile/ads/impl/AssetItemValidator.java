/*
 * Pairs one bound view with the asset value meant for it and answers visibility and type questions
 * about the pair. isValid needs both a fully visible view and a value that fits the view's kind,
 * while canBeVisible is the weaker visibility check.
 */
package com.yandex.mobile.ads.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.Rating;

/** Checks the view that one asset is bound to against the asset's value. */
public final class AssetItemValidator {

    @NonNull
    private final View view;
    @Nullable
    private final Object value;

    public AssetItemValidator(@NonNull final View view, @Nullable final Object value) {
        this.view = view;
        this.value = value;
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Only a view that is gone can't be visible; an invisible one may be shown later. */
    public boolean canBeVisible() {
        return view.getVisibility() != View.GONE;
    }

    /** A rating view takes a number, a text view shows the value, an image view takes an image. */
    public boolean isValueConsistent(@Nullable final Object assetValue) {
        // Rating is tested first, so a view that is also a TextView or an ImageView is checked
        // only for a number.
        if (view instanceof Rating) {
            return assetValue instanceof Number;
        }
        if (view instanceof TextView) {
            // Compares characters, not identity: a value of 4.5 matches a text view showing "4.5",
            // and a null value never matches.
            return assetValue != null && String.valueOf(assetValue).contentEquals(((TextView) view).getText());
        }
        if (view instanceof ImageView) {
            return assetValue instanceof NativeAdImage;
        }
        // Views of any other kind accept every value, null included.
        return true;
    }

    public boolean isValid() {
        return isVisible() && isValueConsistent(value);
    }
}

/*
 * Exposes a plain RatingBar through the Rating interface, so template code can read and set a star
 * value without depending on the widget type.
 */
package com.yandex.mobile.ads.nativeads.template;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.nativeads.Rating;

public class RatingBarView extends RatingBar implements Rating {

    public RatingBarView(@NonNull final Context context) {
        super(context);
    }

    public RatingBarView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarView(@NonNull final Context context, @Nullable final AttributeSet attrs,
                         final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both overrides only delegate to RatingBar; they exist so its methods satisfy the Rating
     * contract.
     */
    @Override
    public float getRating() {
        return super.getRating();
    }

    @Override
    public void setRating(final float rating) {
        super.setRating(rating);
    }
}

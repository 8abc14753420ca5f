/*
 * A FrameLayout that, once setAd has given it an ad, forwards its own window attach and detach and
 * its effective visibility to that ad. Before setAd, every callback is ignored.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NativeAdContainer<T extends AbstractNativeAd> extends FrameLayout {
    @Nullable
    private T ad;

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void dispatchVisibility(int visibility) {
        if (ad != null) {
            ad.onVisibilityChanged(visibility);
        }
    }

    protected final void setAd(@NonNull T ad) {
        this.ad = ad;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (ad != null) {
            // Attach is reported after the view system finishes attaching, and detach before it
            // starts detaching, so the ad only sees the view while it is attached.
            ad.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (ad != null) {
            ad.onDetached();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reports VISIBLE only when this view and all its ancestors are shown; INVISIBLE reaches
        // the ad as GONE.
        dispatchVisibility(visibility == VISIBLE && isShown() ? VISIBLE : GONE);
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        // The window being visible is not enough, because the container itself must also be
        // VISIBLE; e.g. a visible window with a GONE container reports GONE.
        dispatchVisibility(visibility == VISIBLE && getVisibility() == VISIBLE ? VISIBLE : GONE);
        super.onWindowVisibilityChanged(visibility);
    }
}

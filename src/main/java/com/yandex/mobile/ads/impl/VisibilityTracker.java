/*
 * Watches at most one view at a time. Each track call unhooks the previous view's attach listener
 * and installs a new one that relays attach and detach to the given listener. If the view is
 * already in a window, track also posts one extra attach report. The shared state is the tracked
 * view and its listener.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Tells a listener when the view tracked last is attached to or detached from a window. */
public final class VisibilityTracker {

    public interface Listener {

        void onViewAttached();

        void onViewDetached();
    }

    private Context context;
    @Nullable
    private View trackedView;
    @Nullable
    private View.OnAttachStateChangeListener attachListener;

    public void init(@NonNull final Context context) {
        this.context = context;
    }

    /**
     * Stops tracking the previous view. A view already attached reports it once, posted so that it
     * comes after the caller's binding.
     */
    public void track(@NonNull final View view, @NonNull final Listener listener) {
        // Removing the old listener first keeps a replaced view from firing callbacks. On the
        // first call trackedView is null and this step is skipped.
        if (trackedView != null) {
            trackedView.removeOnAttachStateChangeListener(attachListener);
        }
        trackedView = view;
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull final View v) {
                listener.onViewAttached();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull final View v) {
                listener.onViewDetached();
            }
        };
        // The listener is added before the attach check, so no real attach after this point is
        // missed.
        view.addOnAttachStateChangeListener(attachListener);
        // A view that is already in a window gets no onViewAttachedToWindow for that attach, so
        // the report has to be made by hand.
        if (view.isAttachedToWindow()) {
            view.post(() -> {
                // Checked again when the post runs. If another view was tracked meanwhile, or this
                // one left its window, the report is dropped.
                if (trackedView == view && view.isAttachedToWindow()) {
                    listener.onViewAttached();
                }
            });
        }
    }
}

package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

/** Tells a listener when a view is attached to or detached from a window. */
public final class VisibilityTracker {

    public interface Listener {

        void onViewAttached();

        void onViewDetached();
    }

    private Context context;

    public void init(@NonNull final Context context) {
        this.context = context;
    }

    public void track(@NonNull final View view, @NonNull final Listener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull final View v) {
                listener.onViewAttached();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull final View v) {
                listener.onViewDetached();
            }
        });
    }
}

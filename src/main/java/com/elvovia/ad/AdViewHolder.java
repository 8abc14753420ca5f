package com.elvovia.ad;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Holds an ad view and its controllers, and lets the view be swiped away or tapped.
 */
public class AdViewHolder {

    public static final class ViewHolderBinding implements SwipeDismissListener.SwipeListener {
        @NonNull public final AdViewHolder holder;

        ViewHolderBinding(@NonNull AdViewHolder holder) {
            this.holder = holder;
        }
    }

    @NonNull public final CustomLayoutView view;
    @Nullable public final AdViewController primaryController;
    @Nullable public final AdViewController secondaryController;

    public AdViewHolder(
            @NonNull CustomLayoutView view,
            @Nullable AdViewController primaryController,
            @Nullable AdViewController secondaryController) {
        this.view = view;
        this.primaryController = primaryController;
        this.secondaryController = secondaryController;
        if (primaryController != null) {
            view.controller = primaryController;
            primaryController.components.put(view.player, view);
        }
        // Clickable, so that the view takes the gesture's first event and gets the rest of it.
        view.setClickable(true);
        view.setOnTouchListener(new SwipeDismissListener(view, null, view.tapHandler, new ViewHolderBinding(this)));
    }

    // The view was swiped away: its player is released and the view leaves its parent.
    public void onDismissed() {
        if (primaryController != null) {
            primaryController.components.remove(view.player);
        }
        view.release();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}

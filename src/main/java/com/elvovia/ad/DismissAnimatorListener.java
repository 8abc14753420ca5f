package com.elvovia.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Undoes the swipe's alpha, translation and height once the collapse ends, then reports the
 * dismissal through the handler.
 */
public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final SwipeDismissListener owner;
    public final ViewGroup.LayoutParams layoutParams;
    public final int originalHeight;

    public DismissAnimatorListener(SwipeDismissListener owner, ViewGroup.LayoutParams layoutParams, int originalHeight) {
        this.owner = owner;
        this.layoutParams = layoutParams;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            owner.view.setAlpha(1);
            owner.view.setTranslationX(0);
            owner.view.setTranslationY(0);
            // Restores the height that animateCollapse shrank, so the view's layout is back to
            // normal before onDismissed runs.
            layoutParams.height = originalHeight;
            owner.view.setLayoutParams(layoutParams);
            owner.handler.post(new SafeRunnable() {
                @Override
                public void execute() {
                    ((AdViewHolder.ViewHolderBinding) owner.swipeListener).holder.onDismissed();
                }
            });
        } catch (Throwable t) {
            // This callback runs outside onTouch's try block, so failures are logged here.
            ErrorLogger.log(t);
        }
    }
}

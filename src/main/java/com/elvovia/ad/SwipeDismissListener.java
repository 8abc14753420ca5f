package com.elvovia.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ViewController;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement;

/**
 * タッチでビューをスワイプ移動させ、十分に動かすかフリックした場合はビューを閉じる。
 * スワイプにならなかった場合はビュー内のタップとして扱う。
 */
public class SwipeDismissListener implements View.OnTouchListener {
    /**
     * Has no methods. onTouch casts any non-null tap listener to CustomLayoutView.TapHandler, and
     * the resulting exception for any other type is caught and logged there.
     */
    public interface TapListener {}
    /**
     * Has no methods. Every use in this file casts the listener to AdViewHolder.ViewHolderBinding
     * to pause or resume its controllers.
     */
    public interface SwipeListener {}

    public final View view;

    @Nullable public final SwipeListener swipeListener;

    public final Handler handler;
    @Nullable public final TapListener tapListener;
    // 移動にかかるアニメーションの時間 (ms)
    public final long animDuration;

    public final int touchSlop;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are reset to 0 after UP or CANCEL.
     */
    public float downX;
    public float downY;

    /**
     * Raw drag distance of the last swipe move. It is added to each incoming event, so local
     * coordinates stay in the view's untranslated frame.
     */
    public float translationX;
    public float translationY;
    /**
     * Equals ±touchSlop in the drag direction, 0 on an axis that has not moved. It is subtracted
     * from the translation so the view does not jump by the slop when a swipe starts.
     */
    public int slopOffsetX;
    public int slopOffsetY;
    /**
     * Set on the first move past touchSlop and kept until UP or CANCEL.
     */
    public boolean swiping;

    public final Object token;

    /**
     * Non-null only between DOWN and UP/CANCEL, and only when swipeListener is set. MOVE events
     * are ignored while it is null.
     */
    public VelocityTracker velocityTracker;

    // tapListener / swipeListener は null になりうる。
    public SwipeDismissListener(
            View view,
            Object token,
            @Nullable TapListener tapListener,
            @Nullable SwipeListener swipeListener
    ) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        touchSlop = vc.getScaledTouchSlop();
        // A flick must be 16 times the system minimum. For example, a system minimum of 50 px/s
        // makes the threshold 800 px/s.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animDuration = view.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.tapListener = tapListener;
        this.swipeListener = swipeListener;

        // Bound to the main looper so callbacks posted from animation listeners run on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    // ビューの高さを縮めるアニメーションを実行する
    public static void animateCollapse(final SwipeDismissListener listener) {
        if (listener.swipeListener == null) {
            return;
        }
        final View view = listener.view;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(originalHeight, 1);
        valueAnimator.setDuration(listener.animDuration);
        valueAnimator.addListener(new DismissAnimatorListener(listener, layoutParams, originalHeight));
        valueAnimator.addUpdateListener((animation) -> {
            layoutParams.height = (Integer) animation.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        });
        valueAnimator.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        try {
            // Shifts the event by the current drag so that getX/getY, used for the tap bounds
            // check, match the untranslated view.
            e.offsetLocation(translationX, translationY);
            // Clamped to 1 so the alpha division and the half-size checks never divide by or
            // compare against zero before layout.
            final int viewWidth = Math.max(view.getWidth(), 1);
            final int viewHeight = Math.max(view.getHeight(), 1);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getRawX();
                    downY = e.getRawY();
                    if (swipeListener != null) {
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(e);
                    }
                    // DOWN is never consumed, so the view's own touch handling still runs.
                    return false;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // Slides the view back, resumes the controllers after the animation, and
                    // clears the gesture state.
                    if (swipeListener != null && velocityTracker != null) {
                        view.animate().translationX(0).translationY(0)
                                .alpha(1)
                                .setDuration(animDuration)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        handler.post(new SafeRunnable() {
                                            @Override
                                            public void execute() {
                                                AdViewHolder.ViewHolderBinding binding = (AdViewHolder.ViewHolderBinding) swipeListener;
                                                AdViewController primary = binding.holder.primaryController;
                                                if (primary != null) {
                                                    primary.resume();
                                                }
                                                AdViewController secondary = binding.holder.secondaryController;
                                                if (secondary != null) {
                                                    secondary.resume();
                                                }
                                            }
                                        });
                                    }
                                });

                        // Recycled and nulled so later MOVE events are ignored until the next
                        // DOWN.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        translationX = 0;
                        translationY = 0;
                        downX = 0;
                        downY = 0;
                        swiping = false;
                    }
                    return false;
                }

                case MotionEvent.ACTION_UP: {
                    final float x = e.getX();
                    final float y = e.getY();
                    boolean consumed = false;
                    if (swipeListener != null && velocityTracker != null) {
                        float deltaX = e.getRawX() - downX;
                        float deltaY = e.getRawY() - downY;
                        velocityTracker.addMovement(e);
                        // Units of 1000 give pixels per second, the same units as the fling
                        // bounds.
                        velocityTracker.computeCurrentVelocity(1000);
                        float velocityX = velocityTracker.getXVelocity();
                        float velocityY = velocityTracker.getYVelocity();
                        float absVelocityX = Math.abs(velocityX);
                        float absVelocityY = Math.abs(velocityY);
                        boolean dismiss = false;
                        // Integer half size. For example, a 300 px wide view is dismissed by a
                        // drag beyond 150 px, but only once a swipe has started.
                        if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                            dismiss = true;
                        }
                        if (Math.abs(deltaY) > viewHeight / 2 && swiping) {
                            dismiss = true;
                        }
                        // Both axes must be within [min, max] fling speed. A purely horizontal
                        // flick with almost no vertical speed does not qualify.
                        if (!dismiss && minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                                && minFlingVelocity <= absVelocityY && absVelocityY <= maxFlingVelocity
                                && swiping) {
                            // dismiss only if flinging in the same direction
                            // as dragging on at least one axis
                            dismiss = (velocityX < 0) == (deltaX < 0)
                                    || (velocityY < 0) == (deltaY < 0);
                        }
                        // Flies out to twice the drag distance while fading to 0, then collapses
                        // the height.
                        if (dismiss) {
                            // dismiss
                            view.animate().translationX(deltaX * 2).translationY(deltaY * 2)
                                    .alpha(0)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Runs from an animation callback outside onTouch's
                                            // try block, so failures are caught here.
                                            try {
                                                animateCollapse(SwipeDismissListener.this);
                                            } catch (Throwable e) {
                                                ErrorLogger.log(e);
                                            }
                                        }
                                    });
                            // A consumed gesture is never treated as a tap.
                            consumed = true;
                        } else if (swiping) {
                            // cancel
                            view.animate().translationX(0).translationY(0)
                                    .alpha(1)
                                    .setDuration(animDuration)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            handler.post(new SafeRunnable() {
                                                @Override
                                                public void execute() {
                                                    AdViewHolder.ViewHolderBinding binding = (AdViewHolder.ViewHolderBinding) swipeListener;
                                                    AdViewController primary = binding.holder.primaryController;
                                                    if (primary != null) {
                                                        primary.resume();
                                                    }
                                                    AdViewController secondary = binding.holder.secondaryController;
                                                    if (secondary != null) {
                                                        secondary.resume();
                                                    }
                                                }
                                            });
                                        }
                                    });
                            consumed = true;
                        }
                        velocityTracker.recycle();
                    }
                    velocityTracker = null;
                    // A tap counts if it lands within the view enlarged by touchSlop. For example,
                    // width 300 and slop 24 accept x from -24 to 324.
                    if (!consumed && tapListener != null &&
                            -touchSlop <= x && x <= viewWidth + touchSlop &&
                            -touchSlop <= y && y <= viewHeight + touchSlop) {
                        CustomLayoutView.TapHandler tapHandler = (CustomLayoutView.TapHandler) tapListener;
                        CustomLayoutView layoutView = tapHandler.view;
                        if (layoutView.customLayout != null) {
                            AdPlayer player = layoutView.player;
                            if (player != null) {
                                // Element lookup uses the player's current position as well as the
                                // tap point.
                                int position = player.getCurrentPosition();
                                CustomLayoutElement element = layoutView.findElementAt(position,
                                        layoutView.customLayout.root, x, y);
                                if (element == null) {
                                    // タップ位置に要素がなければコントローラにタップを通知する
                                    ViewController controller = layoutView.controller;
                                    if (controller != null) {
                                        ((AdViewController) controller).onTap();
                                    }
                                } else {
                                    tapHandler.elementTapListener.onElementTap(element, position);
                                }
                            }
                        }
                        // The tap is consumed even when there is no custom layout or player.
                        consumed = true;
                    }
                    // Resets the state for the next gesture whatever the outcome.
                    translationX = 0;
                    translationY = 0;
                    downX = 0;
                    downY = 0;
                    swiping = false;
                    return consumed;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (swipeListener == null || velocityTracker == null) {
                        break;
                    }

                    // Used to post the pause only on the move that starts the swipe.
                    final boolean wasSwiping = swiping;
                    velocityTracker.addMovement(e);
                    float deltaX = e.getRawX() - downX;
                    float deltaY = e.getRawY() - downY;
                    // Either axis past the slop starts a swipe. This block runs again on every
                    // later move past the slop, recomputing the offsets.
                    if (Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop) {
                        swiping = true;
                        slopOffsetX = (int) Math.signum(deltaX) * touchSlop;
                        slopOffsetY = (int) Math.signum(deltaY) * touchSlop;

                        // リクエストを親要素に飛ばす。
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // 自身にもキャンセルイベントを発行する。
                        MotionEvent cancelEvent = MotionEvent.obtain(e);
                        // Keeps the pointer index bits so the synthetic cancel refers to the same
                        // pointer. Sending it to the view's own onTouchEvent cancels the press
                        // that began on DOWN.
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                (e.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (swiping) {
                        translationX = deltaX;
                        translationY = deltaY;
                        view.setTranslationX(deltaX - slopOffsetX);
                        view.setTranslationY(deltaY - slopOffsetY);
                        // Each axis fades linearly, down to 0.5 at a drag of the full size. For
                        // example, deltaX 150 on a 300 px view gives 0.75. The two factors are
                        // multiplied.
                        float alphaX = Math.max(0f, Math.min(1f,
                                1f - 0.5f * Math.abs(deltaX) / (float) viewWidth));
                        float alphaY = Math.max(0f, Math.min(1f,
                                1f - 0.5f * Math.abs(deltaY) / (float) viewHeight));
                        view.setAlpha(alphaX * alphaY);
                        // スワイプが始まった時だけ通知する
                        if (!wasSwiping) {
                            handler.post(new SafeRunnable() {
                                @Override
                                public void execute() {
                                    AdViewHolder.ViewHolderBinding binding = (AdViewHolder.ViewHolderBinding) swipeListener;
                                    if (binding.holder.primaryController != null) {
                                        ContextUtils.pauseAll(binding.holder.primaryController.components.keySet());
                                    }
                                    if (binding.holder.secondaryController != null) {
                                        ContextUtils.pauseAll(binding.holder.secondaryController.components.keySet());
                                    }
                                }
                            });
                        }
                        // Moves are consumed only while swiping.
                        return true;
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            // Any exception, including a failed listener cast, is logged and the event is reported
            // as not consumed.
            ErrorLogger.log(t);
        }
        return false;
    }
}

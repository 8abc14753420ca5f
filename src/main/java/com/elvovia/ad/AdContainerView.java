/*
 * A FrameLayout that hosts an AdInnerView, crops and offsets that view's children to show a chosen
 * region of the ad content, and estimates what fraction of the inner view is visible on screen.
 * The constructor sets the initial child offsets. onMeasure then recomputes them through
 * computeLayoutParams whenever the measure specs change or setCustomLayout has marked the layout
 * dirty. On API 18 and later, a window focus listener is added on attach and removed on detach; it
 * stores focus under lock, and getVisibleRatio reads that focus. Playback control is left to
 * subclasses, and setWindowFocus calls their updatePlayback after each focus change.
 */
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.elvovia.ad.internal.AdLayoutInfo;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutSpec;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.util.ViewRegistry;
import com.elvovia.ad.internal.view.AdInnerView;

import java.util.HashSet;

public abstract class AdContainerView extends FrameLayout {

    public static final int ZERO = 0;

    @NonNull public final Context context;
    @NonNull public final AdContext adContext;
    @NonNull public final Handler mainHandler;

    @NonNull public final AdInnerView innerView;

    public final ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener;

    /**
     * Guards hasWindowFocus, the customLayout and layoutDirty pair written by setCustomLayout, and
     * the copy of viewRegistry taken in getVisibleRatio.
     */
    @NonNull public final Object lock = new Object();

    /**
     * Views held here are copied into the ignore set of getVisibleRatio, so they are skipped both
     * as ancestors whose siblings are checked and as occluding siblings.
     */
    @NonNull public final ViewRegistry<View> viewRegistry;

    /**
     * Last specs handled by onMeasure; both start at 0, so the first measure pass normally
     * recomputes the child layout.
     */
    public int lastWidthSpec;
    public int lastHeightSpec;

    @Nullable public CustomLayoutSpec customLayout = null;
    public boolean layoutDirty = false;
    public boolean hasWindowFocus = true;

    public AdContainerView(
            @NonNull Context context,
            @NonNull AdContext adContext,
            @Nullable AdLayoutInfo adLayoutInfo) {
        super(context);
        this.context = context;
        this.adContext = adContext;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.viewRegistry = new ViewRegistry<>();

        // With no layout info the inner view fills the container, and its children get zero-size
        // params until onMeasure replaces them.
        if (adLayoutInfo == null) {
            FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ZERO, ZERO);
            innerView = new AdInnerView(context, videoLp);
            addView(innerView,
                    new FrameLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            // Children are shifted so the visible frame starts at the inner view's origin: with
            // content 200x100 and visible frame x=50, y=20, the margins become left -50, top -20,
            // right 150, bottom 80, and the inner view itself takes the view frame size.
            FrameLayout.LayoutParams videoLp = new LayoutParams(
                    adLayoutInfo.contentSize.width, adLayoutInfo.contentSize.height);
            videoLp.leftMargin = - adLayoutInfo.visibleFrame.x;
            videoLp.topMargin = - adLayoutInfo.visibleFrame.y;
            videoLp.rightMargin = adLayoutInfo.contentSize.width - adLayoutInfo.visibleFrame.x;
            videoLp.bottomMargin = adLayoutInfo.contentSize.height - adLayoutInfo.visibleFrame.y;
            innerView = new AdInnerView(context, videoLp);
            addView(innerView,
                    new FrameLayout.LayoutParams(adLayoutInfo.viewFrame.width, adLayoutInfo.viewFrame.height));
        }

        // OnWindowFocusChangeListener exists only from API 18, so on older devices the field stays
        // null and is never registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            windowFocusListener = new WindowFocusListener();
        } else {
            windowFocusListener = null;
        }
    }


    /**
     * Returns the visible fraction of innerView, from 0.0 when it is hidden, unfocused or fully
     * covered. It clips the inner view's global visible rectangle against overlapping siblings at
     * each ancestor level and then divides by the scaled content area.
     */
    public double getVisibleRatio() {
        HashSet<View> ignore;
        synchronized (lock) {
            if (!hasWindowFocus) {
                return 0.0;
            }
            // The ignore set is copied under the lock so that the long hierarchy walk below runs
            // without holding it.
            ignore = new HashSet<>();
            viewRegistry.copyTo(ignore);
        }
        if (!ContextUtils.isShowing(context, this)) {
            return 0.0;
        }
        View view = innerView;
        final boolean viewabilityDebugCriteria = adContext.config.viewabilityDebugCriteria;
        // Unscaled layout area; view scales are applied to it after the walk.
        int contentArea = view.getWidth() * view.getHeight();
        double totalScale = 1.0;
        Rect originalVisibleRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view lies within its ancestors'
        // clips, so the ratio is 0.
        if (!view.getGlobalVisibleRect(originalVisibleRect)) {
            return 0.0;
        }
        Rect visibleRect = originalVisibleRect;

        // Debug mode returns the clipped area over the unscaled area, ignoring occluding siblings
        // and scale.
        if (viewabilityDebugCriteria) {
            int visibleArea = ContextUtils.area(visibleRect);
            return ((double) visibleArea) / contentArea;
        }

        // Each pass handles one level: it checks the current view's siblings and then moves up to
        // its parent, until the root is passed.
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup
                    && !ignore.contains(parent)) {
                ViewGroup parentGroup = (ViewGroup) parent;
                // Stays true while scanning children that come before the view in child order,
                // which it draws over when their Z is equal. It turns false once the view itself
                // is reached, so later siblings with equal Z are treated as covering it.
                boolean isOnTop = true;
                // Subtract the rectangles of overlapping siblings, keeping the
                // widest visible sub-area of the rectangle.
                for (int i=0; i < parentGroup.getChildCount(); i++) {
                    View child = parentGroup.getChildAt(i);
                    if (child == view) {
                        isOnTop = false;
                        continue;
                    }

                    if (!child.isShown()) continue;
                    if (child.getAlpha() <= 0) continue;
                    if (child instanceof ViewGroup
                            && ((ViewGroup)child).getChildCount() == 0) continue;
                    // A sibling with lower Z is drawn beneath the view and cannot hide it.
                    if (ContextUtils.getZ(view) > ContextUtils.getZ(child))
                        continue;
                    if (ContextUtils.getZ(view) == ContextUtils.getZ(child)
                            && isOnTop) {
                        continue;
                    }
                    if (ignore.contains(child)) continue;

                    Rect globalVisibleRect = new Rect();
                    if (!child.getGlobalVisibleRect(globalVisibleRect))
                        continue;

                    // Siblings whose rectangle does not intersect the current visible rectangle
                    // change nothing.
                    if (visibleRect.right <= globalVisibleRect.left
                            || visibleRect.bottom <= globalVisibleRect.top
                            || globalVisibleRect.right <= visibleRect.left
                            || globalVisibleRect.bottom <= visibleRect.top)
                        continue;

                    // Builds the strips of visibleRect that lie outside the sibling, in the order
                    // left, right, bottom, top, and keeps the largest one, with ties going to the
                    // earlier strip. For example, visibleRect (0,0,100,100) and a sibling
                    // (0,60,100,100) give empty left, right and bottom strips, so the top strip
                    // (0,0,100,60) wins. A sibling covering everything leaves the empty rect,
                    // which has zero area.
                    Rect left = new Rect(0, 0, 0, 0);
                    if (visibleRect.left < globalVisibleRect.left)
                        left = new Rect(
                                visibleRect.left, visibleRect.top,
                                globalVisibleRect.left, visibleRect.bottom);
                    Rect right = left;
                    if (globalVisibleRect.right < visibleRect.right) {
                        right = new Rect(globalVisibleRect.right, visibleRect.top,
                                visibleRect.right, visibleRect.bottom);
                        if (ContextUtils.area(left) >= ContextUtils.area(right))
                            right = left;
                    }
                    Rect bottom = right;
                    if (globalVisibleRect.bottom < visibleRect.bottom) {
                        bottom = new Rect(visibleRect.left, globalVisibleRect.bottom,
                                visibleRect.right, visibleRect.bottom);
                        if (ContextUtils.area(right) >= ContextUtils.area(bottom))
                            bottom = right;
                    }
                    if (visibleRect.top < globalVisibleRect.top) {
                        Rect top = new Rect(visibleRect.left, visibleRect.top,
                                visibleRect.right, globalVisibleRect.top);
                        if (ContextUtils.area(bottom) < ContextUtils.area(top)) {
                            visibleRect = top;
                            continue;
                        }
                    }
                    visibleRect = bottom;
                }
            }
            // totalScale accumulates the product of the scale factors of the view and each
            // ancestor, so the unscaled content area can be compared with the on-screen rectangle.
            // Scales of 0.5 on both axes give a factor of 0.25.
            totalScale *= view.getScaleX() * view.getScaleY();
            // The root view's parent is not a View, so the walk ends there.
            ViewParent grandParent = view.getParent();
            if (grandParent instanceof View) {
                view = (View) grandParent;
            } else {
                view = null;
            }
        }
        int visibleArea =  ContextUtils.area(visibleRect);
        double scaledContentArea = ((double) contentArea) * totalScale;
        // Zero size or zero scale would divide by zero, so such cases report 0.
        if (scaledContentArea <= 0.0) {
            return 0.0;
        }
        return ((double) visibleArea) / scaledContentArea;
    }

    /**
     * Without a custom layout, children fill the measured size. With one, the custom region is
     * scaled up to fill the container: for ad 300x250, region 150x125 at (75,50) and size 300x250,
     * children become 600x500 with margins top -100 and left -150. The integer arithmetic
     * multiplies before dividing and truncates.
     */
    public final FrameLayout.LayoutParams computeLayoutParams(int measuredWidth, int measuredHeight) {
       FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(ZERO, ZERO);
        if (customLayout == null) {
            videoLp.width = measuredWidth;
            videoLp.height = measuredHeight;
            videoLp.topMargin = 0;
            videoLp.leftMargin = 0;
        } else {
            int adWidth = adContext.ad.size.width;
            int adHeight = adContext.ad.size.height;

            videoLp.width = measuredWidth * adWidth / customLayout.width;
            videoLp.height = measuredHeight * adHeight / customLayout.height;
            videoLp.topMargin = - (videoLp.height * customLayout.y / adHeight);
            videoLp.leftMargin = - (videoLp.width * customLayout.x / adWidth);
        }
        return videoLp;
    }

    public abstract void setAdState(int state);

    // sets a custom layout
    public void setCustomLayout(@Nullable CustomLayoutSpec customLayout) {
        synchronized (lock) {
            if (customLayout == null && this.customLayout == null) return;
            if (customLayout != null && customLayout.equals(this.customLayout)) return;
            layoutDirty = true;
            this.customLayout = customLayout;
        }
    }

    public abstract void setMuted(boolean muted);

    public abstract int getPlayerState();

    // handles window focus changes
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            setWindowFocus(hasWindowFocus);
        }
    }

    public void setWindowFocus(boolean hasWindowFocus) {
        synchronized (lock) {
            this.hasWindowFocus = hasWindowFocus;
        }
        // updatePlayback runs after the lock is released.
        updatePlayback();
    }

    public abstract int getAdWidth();
    public abstract int getAdHeight();

    public abstract boolean isPlaying();
    public abstract boolean isCompleted();
    public abstract boolean isPaused();
    public abstract boolean isReady();
    public abstract void updatePlayback();

    public abstract void play();
    public abstract void pause();
    public abstract void stop();
    public abstract void release();
    public abstract void reset();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The listener is tied to this attachment's ViewTreeObserver and removed again on
            // detach.
            getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getViewTreeObserver().removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Recomputes only when a spec changed or setCustomLayout marked the layout dirty, so
            // repeated passes do not reassign params to every child.
            if (lastWidthSpec != widthMeasureSpec
                    || lastHeightSpec != heightMeasureSpec
                    || layoutDirty ) {
                lastWidthSpec = widthMeasureSpec;
                lastHeightSpec = heightMeasureSpec;
                layoutDirty = false;

                int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

                FrameLayout.LayoutParams videoLp = computeLayoutParams(measuredWidth, measuredHeight);

                // The new params are stored on the inner view and also applied to each of its
                // current children.
                innerView.childLayoutParams = videoLp;
                for (int i = 0; i < innerView.getChildCount(); i++) {
                    innerView.getChildAt(i).setLayoutParams(videoLp);
                }
            }
        }
        catch (Throwable e) {
            // Any failure is reported rather than thrown, so super.onMeasure below still runs and
            // the measured dimension is always set.
            ErrorLogger.report(e);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

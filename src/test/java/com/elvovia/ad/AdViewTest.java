/*
 * Robolectric tests of CustomLayoutView as wired by AdViewHolder. Each test starts with a 300x200
 * view inside an activity, playing a 30 s video that ShadowMediaPlayer knows about. The tests
 * cover the visible ratio, measuring against a custom layout, window focus, drag gestures and
 * taps. Element taps and the host's redirect callback write to the same taps list, so the
 * assertions read one ordered log. The main looper runs only when a test calls idle, so posted and
 * timed work runs exactly when the test chooses.
 */
package com.elvovia.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.elvovia.ad.internal.ad.ClickAction;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutElement;
import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutSpec;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.context.AdContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    /**
     * An ordered log: each element tap adds the element and then the playback position, and each
     * host redirect adds "redirect".
     */
    private final List<Object> taps = new ArrayList<>();
    private FrameLayout root;
    private CustomLayoutView view;

    @Before
    public void showAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        Uri video = Uri.parse("https://cdn.example.com/ad.mp4");
        // Registers a 30000 ms duration with no preparation delay for the video URI, so the shadow
        // player can prepare and play it without a network.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, video),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        // A 320x240 ad with the REDIRECT_IN_BROWSER action; the tap test later expects its click
        // beacon URL in the started intent.
        AdContext adContext = new AdContext(new AdContext.Config(false), new AdContext.Ad(new AdContext.Size(320, 240),
                ClickAction.REDIRECT_IN_BROWSER, null, new Beacon("https://ad.example.com/click")));
        view = new CustomLayoutView(activity, adContext, null, video, (element, position) -> {
            taps.add(element);
            taps.add(position);
        });
        // The video child first takes this 300x200 size, as the measure test checks.
        root.addView(view, new FrameLayout.LayoutParams(300, 200));
        // The holder is created only to wire the view, controller and host together, so it is not
        // stored.
        new AdViewHolder(view, new AdViewController(new AdActivityHost(activity, () -> taps.add("redirect")),
                adContext), null);
        // Gives the player time to prepare and start before any test runs;
        // focusPausesAndResumesPlayback expects playback already under way.
        idle();
    }

    private static void idle() {
        // idleFor moves the clock forward one second and runs every task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void touch(int action, float x, float y) {
        // Uses downTime 0 and metaState 0. The event is dispatched from the root, so it reaches
        // the view through the normal hierarchy.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * An element with no children, shown from start to end in milliseconds, as the 20000 to 30000
     * ms element in the tap test shows.
     */
    private static CustomLayoutElement element(int x, int y, int width, int height, int start, int end) {
        return new CustomLayoutElement(x, y, width, height, start, end, Collections.emptyList());
    }

    @Test
    public void visibleRatioCountsCoverAndScale() {
        // Fully on screen and in focus, the whole view counts as visible.
        assertEquals(1.0, view.getVisibleRatio(), 1e-9);
        view.setScaleX(0.5f);
        view.setScaleY(0.5f);
        // At half scale the drawn area is still fully uncovered, so the ratio stays 1.0.
        assertEquals(1.0, view.getVisibleRatio(), 1e-9);
        view.setScaleX(1f);
        view.setScaleY(1f);
        // A later sibling over the lower 140 px keeps the top strip: 60 of 200 rows.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(300, 140);
        lp.topMargin = 60;
        root.addView(new View(root.getContext()), lp);
        idle();
        // 60 / 200 = 0.3; the idle lets the new sibling be laid out before the ratio is read.
        assertEquals(0.3, view.getVisibleRatio(), 1e-9);
    }

    @Test
    public void visibleRatioIsZeroWithoutFocusOrWhenHidden() {
        // Losing window focus alone gives 0, and so does INVISIBLE with focus restored.
        view.setWindowFocus(false);
        assertEquals(0.0, view.getVisibleRatio(), 0);
        view.setWindowFocus(true);
        view.setVisibility(View.INVISIBLE);
        assertEquals(0.0, view.getVisibleRatio(), 0);
    }

    @Test
    public void measureScalesAndShiftsContentToCustomLayout() {
        // The video is the first child of innerView and, before any custom layout, fills the whole
        // 300x200 view.
        View video = view.innerView.getChildAt(0);
        assertEquals(300, video.getLayoutParams().width);
        assertEquals(200, video.getLayoutParams().height);
        CustomLayoutElement layoutRoot = element(0, 0, 320, 240, 0, Integer.MAX_VALUE);
        // The spec shows the 160x120 window at 80,60 of the 320x240 ad. Measured at 400x200, x
        // scales by 400/160 = 2.5 and y by 200/120 = 5/3. The video therefore becomes 320*2.5 =
        // 800 wide and 240*5/3 = 400 high, and shifts by -80*2.5 = -200 and -60*5/3 = -100.
        view.setCustomLayout(new CustomLayoutSpec(80, 60, 160, 120, layoutRoot));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        assertEquals(800, lp.width);
        assertEquals(-200, lp.leftMargin);
        assertEquals(400, lp.height);
        assertEquals(-100, lp.topMargin);
        // Setting an equal spec again does not mark the layout dirty.
        view.setCustomLayout(new CustomLayoutSpec(80, 60, 160, 120, layoutRoot));
        assertFalse(view.layoutDirty);
    }

    @Test
    public void focusPausesAndResumesPlayback() {
        // Playing after the setup's idle. Losing focus pauses playback and regaining it resumes.
        assertTrue(view.isPlaying());
        view.setWindowFocus(false);
        assertTrue(view.isPaused());
        view.setWindowFocus(true);
        assertTrue(view.isPlaying());
    }

    @Test
    public void longDragDismissesTheView() {
        // A 190 px horizontal drag; the view is already paused while the finger is still down.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 200, 10);
        idle();
        assertTrue(view.isPaused());
        // Release after the long drag. After two idles the view is gone from its parent and its
        // player is released.
        touch(MotionEvent.ACTION_UP, 200, 10);
        idle();
        idle();
        assertNull(view.getParent());
        assertEquals(AdPlayer.STATE_RELEASED, view.player.state);
    }

    @Test
    public void shortDragSlidesBackAndResumes() {
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Only 50 px. On release the view slides back to translation 0 and full alpha, stays in
        // root and resumes playing.
        touch(MotionEvent.ACTION_MOVE, 60, 10);
        idle();
        assertTrue(view.isPaused());
        touch(MotionEvent.ACTION_UP, 60, 10);
        idle();
        assertSame(root, view.getParent());
        assertEquals(0f, view.getTranslationX(), 0);
        assertEquals(1f, view.getAlpha(), 0);
        assertTrue(view.isPlaying());
    }

    @Test
    public void tapsReachTheElementOrOpenTheClick() {
        // A 160x120 button at the top left, shown for the whole video, and a bottom-right element
        // shown only from 20000 to 30000 ms.
        CustomLayoutElement button = element(0, 0, 160, 120, 0, Integer.MAX_VALUE);
        CustomLayoutElement later = element(160, 120, 160, 120, 20000, 30000);
        view.setCustomLayout(new CustomLayoutSpec(0, 0, 320, 240,
                new CustomLayoutElement(0, 0, 320, 240, 0, Integer.MAX_VALUE, List.of(button, later))));
        idle();
        // At 20,20 the point maps to about 21,21 in the 320x240 ad, which is inside the button, so
        // the tap callback logs the button and the position.
        touch(MotionEvent.ACTION_DOWN, 20, 20);
        touch(MotionEvent.ACTION_UP, 20, 20);
        // No idle runs between the tap and this read, so the logged position still equals the
        // current one.
        assertEquals(List.of(button, view.player.getCurrentPosition()), taps);
        assertTrue(view.player.getCurrentPosition() > 0);
        taps.clear();
        // The element under this point is shown only from 20 s on.
        touch(MotionEvent.ACTION_DOWN, 250, 150);
        touch(MotionEvent.ACTION_UP, 250, 150);
        idle();
        // The point 250,150 maps to about 267,180 in ad space, inside the later element. Playback
        // has not reached 20000 ms, so the tap becomes an ad click: the host logs "redirect" and
        // the browser intent carries the beacon URL.
        assertEquals(List.of("redirect"), taps);
        assertEquals("https://ad.example.com/click",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}

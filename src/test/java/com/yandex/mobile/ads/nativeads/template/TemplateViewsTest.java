package com.yandex.mobile.ads.nativeads.template;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.yandex.mobile.ads.nativeads.Rating;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class TemplateViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String size(SizeStrategy strategy, int viewWidth, int width, int height) {
        final SizeStrategy.Size size = strategy.calculateSize(context, viewWidth, width, height);
        return size.getWidth() + "x" + size.getHeight();
    }

    @Test
    public void sizeStrategiesOnTheirExamples() {
        assertEquals("500x250", size(new SizeStrategy.MaxHeightSizeStrategy(0.5f), 1000, 800, 400));
        assertEquals("233x280", size(new SizeStrategy.MaxHeightSizeStrategy(0.5f), 1000, 500, 600));
        assertEquals("10x5", size(new SizeStrategy.MaxHeightSizeStrategy(0f), 1000, 800, 400));
        assertEquals("300x200", size(new SizeStrategy.ProportionalSizeStrategy(0.3f), 1000, 150, 100));
        assertEquals("1000x500", size(new SizeStrategy.ProportionalSizeStrategy(3f), 1000, 200, 100));
        assertEquals("150x100", size(new SizeStrategy.MinWidthSizeStrategy(100f), 150, 300, 200));
        assertEquals("20x10", size(new SizeStrategy.MinWidthSizeStrategy(1f), 1000, 400, 200));
    }

    @Test
    public void placeholderIsGreyUntilADrawableIsSetThenFadesOnce() {
        final ImageView empty = new ImageView(context), loaded = new ImageView(context);
        loaded.setImageDrawable(new ColorDrawable(Color.RED));
        final PlaceholderFader fader = new PlaceholderFader(empty, null, loaded);
        final ColorDrawable background = (ColorDrawable) empty.getBackground();
        assertEquals(PlaceholderFader.PLACEHOLDER_COLOR, background.getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) loaded.getBackground()).getColor());

        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(255, background.getAlpha());

        final ColorDrawable image = new ColorDrawable(Color.BLUE);
        empty.setImageDrawable(image);
        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, background.getAlpha());
        assertEquals(255, image.getAlpha());

        // A faded view does not fade again.
        image.setAlpha(100);
        final int dimmed = image.getAlpha();
        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(dimmed, image.getAlpha());
    }

    @Test
    public void linedTextViewUnderlinesEachLineInItsTextColor() {
        final LinedTextView view = new LinedTextView(context);
        view.setText("first\nsecond\nthird");
        view.setTextColor(Color.rgb(10, 20, 30));
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        final List<Float> ys = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                assertEquals(startY, stopY, 0f);
                assertEquals(Color.argb(217, 10, 20, 30), paint.getColor());
                ys.add(startY);
            }
        });
        assertEquals(3, ys.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(view.getLineBounds(i, null) + 8, ys.get(i), 0f);
        }
    }

    @Test
    public void ratingBarViewReadsAndSetsItsRating() {
        final Rating rating = new RatingBarView(context);
        rating.setRating(3.5f);
        assertEquals(3.5f, rating.getRating(), 0f);
    }
}

/*
 * Tests the template helpers behind native ad views: image and text checkers that decide which
 * parts of a layout show, size strategies that fit an image into a view width, the placeholder
 * fader and the underlined text view. The checkers' answers are joined into letter strings, so one
 * assertion covers every decision for a set of assets. The tests run at xhdpi, and the pixel sizes
 * in the results depend on that density.
 */
package com.yandex.mobile.ads.nativeads.template;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.yandex.mobile.ads.impl.NativeAsset;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdType;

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
public class TemplateTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private static final NativeAdType CONTENT = NativeAdType.CONTENT, APP = NativeAdType.APP_INSTALL;
    private static final NativeAdImage ICON = image("small");

    private static NativeAdAssets assets(Object... nameValue) {
        List<NativeAsset> list = new ArrayList<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            list.add(new NativeAsset((String) nameValue[i], nameValue[i + 1], false));
        }
        return new NativeAdAssets(list);
    }

    /**
     * Every test image is 100 by 50 with a 2:1 ratio, and its size type also appears in its URL.
     */
    private static NativeAdImage image(String sizeType) {
        return new NativeAdImage("http://img/" + sizeType, 100, 50, sizeType);
    }

    /** The letters of the checkers' true answers, in the order of their calls. */
    private static String images(NativeAdType type, Object... nameValue) {
        TemplateImageChecker c = new TemplateImageChecker(assets(nameValue), type);
        return (c.isSmallImageLayout() ? "s" : "") + (c.isLargeImageLayout() ? "l" : "")
                + (c.isFillImageLayout() ? "f" : "") + (c.shouldShowFavicon() ? "v" : "")
                + (c.shouldShowIcon() ? "i" : "") + (c.hasMedia() ? "m" : "");
    }

    @Test
    public void imageLayouts() {
        // A small image on a content ad gives the small layout, while an app ad with the same
        // assets shows only the icon. "large" adds the large layout to the icon, "wide" gives
        // large with the favicon, and "fill" gives both small and fill.
        assertEquals("s", images(CONTENT, "image", image("small"), "icon", ICON, "favicon", ICON));
        assertEquals("i", images(APP, "image", image("small"), "icon", ICON, "favicon", ICON));
        assertEquals("li", images(CONTENT, "image", image("large"), "icon", ICON, "favicon", ICON));
        assertEquals("lv", images(CONTENT, "image", image("wide"), "favicon", ICON));
        assertEquals("v", images(APP, "favicon", ICON));
        assertEquals("sf", images(CONTENT, "image", image("fill")));
        // Media takes precedence over any image.
        assertEquals("vm", images(CONTENT, "image", image("fill"), "media", new NativeAdMedia(1.5f), "favicon", ICON));
    }

    private static String texts(NativeAdType type, Object... nameValue) {
        TemplateTextChecker c = new TemplateTextChecker(assets(nameValue), type);
        return (c.shouldShowContentLayout() ? "c" : "") + (c.shouldShowCallToAction() ? "a" : "")
                + (c.shouldShowWithoutRating() ? "w" : "") + (c.hasCallToActionOrRating() ? "e" : "")
                + (c.hasWarning() ? "!" : "");
    }

    @Test
    public void textDecisions() {
        // Content with a call to action and a rating shows everything ("cawe"), but an app ad with
        // the same assets has only "e". Adding a wide image brings back the call to action, and
        // without a rating the app ad matches content.
        assertEquals("cawe", texts(CONTENT, "call_to_action", "Go", "rating", 4.5));
        assertEquals("e", texts(APP, "call_to_action", "Go", "rating", 4.5));
        assertEquals("ae", texts(APP, "call_to_action", "Go", "rating", 4.5, "image", image("wide")));
        assertEquals("cawe", texts(APP, "call_to_action", "Go"));
        // An empty review count still counts as reviews.
        assertEquals("e", texts(APP, "call_to_action", "Go", "review_count", ""));
        // A warning, with no call to action or rating, gives "w" and "!" but no "e".
        assertEquals("w!", texts(APP, "image", image("large"), "warning", "!"));
    }

    /**
     * Formats the result as "widthxheight", in the pixels the strategy returns.
     */
    private String size(SizeStrategy strategy, int viewWidth, int width, int height) {
        SizeStrategy.Size size = strategy.calculateSize(context, viewWidth, width, height);
        return size.getWidth() + "x" + size.getHeight();
    }

    @Test
    public void sizeStrategies() {
        // Worked example: for a 500x600 image, which has a 5:6 ratio, a height of 280 gives 280
        // times 5/6, or 233.3, so the width is 233. Each result keeps the source image's ratio.
        assertEquals("500x250", size(new SizeStrategy.MaxHeightSizeStrategy(0.5f), 1000, 800, 400));
        assertEquals("233x280", size(new SizeStrategy.MaxHeightSizeStrategy(0.5f), 1000, 500, 600));
        assertEquals("10x5", size(new SizeStrategy.MaxHeightSizeStrategy(0f), 1000, 800, 400));
        // A factor of 3 on 200x100 is capped at the view width, 1000, giving 1000x500.
        assertEquals("300x200", size(new SizeStrategy.ProportionalSizeStrategy(0.3f), 1000, 150, 100));
        assertEquals("1000x500", size(new SizeStrategy.ProportionalSizeStrategy(3f), 1000, 200, 100));
        // With a view 150 wide, MinWidth 100 on a 300x200 image gives 150x100; a factor of 1
        // shrinks 400x200 to 20x10.
        assertEquals("150x100", size(new SizeStrategy.MinWidthSizeStrategy(100f), 150, 300, 200));
        assertEquals("20x10", size(new SizeStrategy.MinWidthSizeStrategy(1f), 1000, 400, 200));
    }

    @Test
    public void placeholderFadesOnceAnImageIsSet() {
        ImageView empty = new ImageView(context), loaded = new ImageView(context);
        loaded.setImageDrawable(new ColorDrawable(Color.RED));
        // The view with no image gets the placeholder color as its background, while the view that
        // already has an image gets a transparent one.
        PlaceholderFader fader = new PlaceholderFader(empty, null, loaded);
        ColorDrawable background = (ColorDrawable) empty.getBackground();
        assertEquals(PlaceholderFader.PLACEHOLDER_COLOR, background.getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) loaded.getBackground()).getColor());

        // With no image set, fading leaves the placeholder fully opaque at 255.
        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(255, background.getAlpha());

        ColorDrawable image = new ColorDrawable(Color.BLUE);
        empty.setImageDrawable(image);
        // Once an image is present, fading hides the placeholder (alpha 0) and shows the image at
        // full alpha.
        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(0, background.getAlpha());
        assertEquals(255, image.getAlpha());

        // A faded view does not fade again.
        image.setAlpha(100);
        int dimmed = image.getAlpha();
        fader.fadeIn();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(dimmed, image.getAlpha());
    }

    @Test
    public void linedTextViewUnderlinesEachLine() {
        LinedTextView view = new LinedTextView(context);
        view.setText("first\nsecond\nthird");
        view.setTextColor(Color.rgb(10, 20, 30));
        // A measure spec of 0 is UNSPECIFIED, so the view takes its natural size for three lines.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        List<Float> ys = new ArrayList<>();
        // The canvas records every drawLine call: each line must be horizontal and drawn in the
        // text color at alpha 217.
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
            // getLineBounds returns a line's baseline, so each underline is drawn 8 pixels below
            // the baseline of its line.
            assertEquals(view.getLineBounds(i, null) + 8, ys.get(i), 0f);
        }
    }
}

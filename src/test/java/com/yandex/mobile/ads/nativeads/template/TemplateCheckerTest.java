package com.yandex.mobile.ads.nativeads.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yandex.mobile.ads.impl.NativeAsset;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;
import com.yandex.mobile.ads.nativeads.NativeAdType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TemplateCheckerTest {

    private static final NativeAdType CONTENT = NativeAdType.CONTENT, APP = NativeAdType.APP_INSTALL;
    private static final NativeAdImage ICON = image("small");

    private static NativeAdAssets assets(Object... nameValue) {
        final List<NativeAsset> list = new ArrayList<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            list.add(new NativeAsset((String) nameValue[i], nameValue[i + 1], false));
        }
        return new NativeAdAssets(list);
    }

    private static NativeAdImage image(String sizeType) {
        return new NativeAdImage("http://img/" + sizeType, 100, 50, sizeType);
    }

    /** The letters of the image checker's true answers: small, large, fill, favicon, icon, media. */
    private static String images(NativeAdType type, Object... nameValue) {
        final TemplateImageChecker c = new TemplateImageChecker(assets(nameValue), type);
        return (c.isSmallImageLayout() ? "s" : "") + (c.isLargeImageLayout() ? "l" : "")
                + (c.isFillImageLayout() ? "f" : "") + (c.shouldShowFavicon() ? "v" : "")
                + (c.shouldShowIcon() ? "i" : "") + (c.hasMedia() ? "m" : "");
    }

    @Test
    public void imageLayoutsForContentAndAppInstallAds() {
        // A content ad's small image hides the icon and the favicon; an app-install ad shows its icon.
        assertEquals("s", images(CONTENT, "image", image("small"), "icon", ICON, "favicon", ICON));
        assertEquals("i", images(APP, "image", image("small"), "icon", ICON, "favicon", ICON));
        assertEquals("li", images(CONTENT, "image", image("large"), "icon", ICON, "favicon", ICON));
        // Without an icon the favicon stands in, beside a wide image or no image at all.
        assertEquals("lv", images(CONTENT, "image", image("wide"), "favicon", ICON));
        assertEquals("v", images(APP, "favicon", ICON));
        assertEquals("sf", images(CONTENT, "image", image("fill")));
        // Media takes precedence over any image.
        assertEquals("vm", images(CONTENT, "image", image("fill"), "media", new NativeAdMedia(1.5f), "favicon", ICON));
    }

    @Test
    public void textDecisionsFollowTypeRatingReviewsAndImage() {
        TemplateTextChecker c = new TemplateTextChecker(assets("call_to_action", "Go", "rating", 4.5), CONTENT);
        assertTrue(c.shouldShowContentLayout() && c.shouldShowCallToAction() && c.shouldShowWithoutRating());

        c = new TemplateTextChecker(assets("call_to_action", "Go", "rating", 4.5), APP);
        assertFalse(c.shouldShowContentLayout() || c.shouldShowCallToAction() || c.shouldShowWithoutRating());
        c = new TemplateTextChecker(assets("call_to_action", "Go", "rating", 4.5, "image", image("wide")), APP);
        assertTrue(c.shouldShowCallToAction() && !c.shouldShowWithoutRating() && c.hasCallToActionOrRating());

        c = new TemplateTextChecker(assets("call_to_action", "Go"), APP);
        assertTrue(c.shouldShowContentLayout() && c.shouldShowCallToAction());
        // An empty review count still counts as reviews.
        assertFalse(new TemplateTextChecker(assets("call_to_action", "Go", "review_count", ""), APP)
                .shouldShowContentLayout());

        c = new TemplateTextChecker(assets("image", image("large"), "warning", "Ask a doctor"), APP);
        assertTrue(c.shouldShowWithoutRating() && c.hasWarning());
        assertFalse(c.shouldShowCallToAction() || c.hasCallToActionOrRating());
    }
}

/*
 * Drives native ad loading end to end against a local NativeAdServer that serves native-ads.json,
 * reached by listing the host adserver.invalid in the redirection hosts. Every listener appends
 * one line to heard, and await pumps the Robolectric main looper until the expected number of
 * lines has arrived, so each test compares the exact order of callbacks. The tests cover single,
 * bulk and slider loads through NativeAdLoadController, failures that reach all three listeners,
 * cancellation, and NativeAdLoadManager dropping loaders that have ended.
 */
package com.yandex.mobile.ads.nativeads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import adserver.NativeAdServer;

import com.tornelor.fast.utils.StaticHelper;
import com.yandex.mobile.ads.impl.AdConfig;
import com.yandex.mobile.ads.impl.AdRequestErrors;
import com.yandex.mobile.ads.impl.AdRequestFailure;
import com.yandex.mobile.ads.impl.AdRequestParams;
import com.yandex.mobile.ads.impl.AdResponseListener;
import com.yandex.mobile.ads.impl.NativeAdEventReporter;
import com.yandex.mobile.ads.impl.NativeAdResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoadTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final JSONObject hosts = StaticHelper.getObjectElement("RedirectTraffic.Hosts");
    private final List<String> heard = new ArrayList<>();
    /**
     * Read through permission on each load, so flipping it between two loads decides whether the
     * next one is refused with NOT_ALLOWED.
     */
    private boolean allowed = true;
    private final AdResponseListener<NativeAdResponse> permission = () -> allowed;
    private NativeAdServer server;

    private final NativeBulkAdLoadListener bulk = new NativeBulkAdLoadListener() {
        @Override
        public void onAdsLoaded(List<NativeAd> ads) {
            heard.add("bulk:" + infos(ads));
        }

        @Override
        public void onAdsFailedToLoad(AdRequestFailure failure) {
            heard.add("bulk:" + failure.getCode());
        }
    };
    private final SliderAdLoadListener slider = new SliderAdLoadListener() {
        @Override
        public void onSliderAdLoaded(SliderAd sliderAd) {
            // The slider line ends with the size of the slider's own asset bundle, written right
            // after the trailing space from infos, for example "slider:s1 s2 1".
            heard.add("slider:" + infos(sliderAd.getNativeAds())
                    + ((AbstractNativeAd) sliderAd).getBindingParams().getAssetBundle().getAssets().size());
        }

        @Override
        public void onSliderAdFailedToLoad(AdRequestFailure failure) {
            heard.add("slider:" + failure.getCode());
        }
    };

    private NativeAdLoadListener single(String name) {
        return new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                NativeAdAssets assets = ad.getAdAssets();
                // One line records info, rating, icon URL and media aspect ratio, so a single
                // string comparison checks all the parsed assets.
                heard.add(name + ":" + ad.getInfo() + " " + assets.getRating() + " " + assets.getIcon().getUrl()
                        + " " + assets.getMedia().getAspectRatio());
            }

            @Override
            public void onAdFailedToLoad(AdRequestFailure failure) {
                heard.add(name + ":" + failure.getCode());
            }
        };
    }

    /**
     * Each info is followed by a space, so three ads give "a1 a2 a3 ", with the trailing space
     * that the expected strings contain.
     */
    private static String infos(List<NativeAd> ads) {
        StringBuilder infos = new StringBuilder();
        for (NativeAd ad : ads) {
            infos.append(ad.getInfo()).append(' ');
        }
        return infos.toString();
    }

    private static NativeAdRequestConfiguration unit(String adUnitId) {
        return new NativeAdRequestConfiguration.Builder(adUnitId).setAge("30").build();
    }

    private NativeAdLoadController controller() {
        NativeAdLoadController controller = new NativeAdLoadController(context,
                new NativeAdListenerRegistry(() -> { }), new NativeAdEventReporter());
        controller.setNativeAdLoadListener(single("one"));
        controller.setNativeBulkAdLoadListener(bulk);
        controller.setSliderAdLoadListener(slider);
        return controller;
    }

    private void load(NativeAdLoadController controller, String adUnitId, int count) {
        controller.loadAds(unit(adUnitId), new AdConfig(), new AdRequestParams(), permission, count);
    }

    /** Runs the main looper until `count` results were heard, or for about a second when count is 0. */
    private void await(int count) throws InterruptedException {
        // With count 0 the loop always runs all 50 rounds of 20 ms, about a second, to show that
        // nothing arrives; otherwise it stops once heard holds count lines, or after 250 rounds.
        // heard is never cleared within a test, so count is a running total.
        for (int i = 0; i < (count == 0 ? 50 : 250) && (count == 0 || heard.size() < count); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void startServer() throws Exception {
        // The redirect target is built from getPort(), the port the server actually uses, not from
        // the argument passed here.
        server = new NativeAdServer("src/test/resources/native-ads.json", 0);
        hosts.put("adserver.invalid", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // The host is unlisted before the server stops, so later tests are not sent to a stopped
        // server.
        hosts.remove("adserver.invalid");
        server.stop();
    }

    @Test
    public void loadsOneSeveralAndSliderAds() throws Exception {
        NativeAdLoadController controller = controller();
        // The await counts are running totals: 1 after the single load, 2 once the bulk load of
        // three adds its one line, and 3 after the slider.
        load(controller, "R-1", 1);
        await(1);
        load(controller, "R-1", 3);
        await(2);
        load(controller, "R-slider", 1);
        await(3);
        // A count of 1 reaches the single listener, a count of 3 reaches the bulk listener, and
        // the slider unit reaches the slider listener, each exactly once.
        assertEquals(Arrays.asList("one:a1 4.5 http://img/i 1.5", "bulk:a1 a2 a3 ", "slider:s1 s2 1"), heard);
    }

    @Test
    public void refusedOrFailedLoadsReachEveryListener() throws Exception {
        NativeAdLoadController controller = controller();
        // Each of the three failing loads notifies all three listeners, which makes 9 lines:
        // refused permission, empty unit id and unknown unit.
        allowed = false;
        load(controller, "R-1", 1);
        allowed = true;
        load(controller, "", 1);
        load(controller, "R-unknown", 1);
        await(9);
        // A count of 0 ends in NO_FILL for all three listeners, bringing the total to 12.
        load(controller, "R-1", 0);
        await(12);
        List<String> expected = new ArrayList<>();
        for (AdRequestFailure failure : new AdRequestFailure[] {AdRequestErrors.NOT_ALLOWED,
                AdRequestErrors.INVALID_REQUEST, AdRequestErrors.NETWORK_ERROR, AdRequestErrors.NO_FILL}) {
            for (String listener : new String[] {"one:", "bulk:", "slider:"}) {
                expected.add(listener + failure.getCode());
            }
        }
        assertEquals(expected, heard);
        // Only two of the four loads send a request to the server.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void cancelledLoadTellsNoOne() throws Exception {
        NativeAdLoadController controller = controller();
        load(controller, "R-1", 1);
        // Cancelling straight after starting silences every callback, including the listener set
        // after the cancel, through a full second of pumping.
        controller.cancelAdLoading();
        controller.setNativeAdLoadListener(single("late"));
        await(0);
        assertEquals(new ArrayList<>(), heard);
    }

    @Test
    public void managerRoutesLoadsAndForgetsEndedOnes() throws Exception {
        NativeAdLoadManager manager = new NativeAdLoadManager(context);
        manager.setNativeAdLoadListener(single("first"));
        manager.setBulkAdLoadListener(bulk);
        manager.setSliderAdLoadListener(slider);
        manager.loadNativeAd(unit("R-1"), new AdConfig(), new AdRequestParams(), permission);
        // The listener is replaced after loadNativeAd was called, yet the result reaches "second",
        // so the manager reads its listener when the result arrives.
        manager.setNativeAdLoadListener(single("second"));
        manager.loadBulkNativeAds(unit("R-1"), new AdConfig(), new AdRequestParams(), permission, 1);
        manager.loadSliderAd(unit("R-slider"), new AdConfig(), new AdRequestParams(), permission);
        await(3);
        // Compared as sets because the three loads run at once and may finish in any order.
        assertEquals(new HashSet<>(Arrays.asList("second:a1 4.5 http://img/i 1.5", "bulk:a1 ", "slider:s1 s2 1")),
                new HashSet<>(heard));
        // The private mLoaders list is read by reflection; it is empty once every load has ended.
        Field loaders = NativeAdLoadManager.class.getDeclaredField("mLoaders");
        loaders.setAccessible(true);
        assertEquals(0, ((List<?>) loaders.get(manager)).size());

        manager.loadNativeAd(unit("R-1"), new AdConfig(), new AdRequestParams(), permission);
        manager.loadSliderAd(unit("R-slider"), new AdConfig(), new AdRequestParams(), permission);
        // After cancelAll, neither pending load adds a line, so heard keeps the three from before.
        manager.cancelAll();
        await(0);
        assertEquals(3, heard.size());
    }
}

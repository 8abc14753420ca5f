/*
 * Tests a native ad built directly from hand-made NativeAdData rather than loaded from a server.
 * The tests cover asset access, binding to custom views, the interstitial and banner templates,
 * image loading listeners, sliders, asset validation, asset name collection and the impression
 * controller. The factory inside dependencies keeps each NativeAdController it builds in the
 * controller field and gives it a listener that adds "shown", so tests can drive visibility checks
 * by hand with invalidate and dispatchListener. create wires data, presenter, binding params and
 * delegate in the order the factories need them.
 */
package com.yandex.mobile.ads.nativeads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.impl.AdLoadingConfig;
import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.AdResponse;
import com.yandex.mobile.ads.impl.ImageLoadingStore;
import com.yandex.mobile.ads.impl.NativeAdCreator;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.NativeAdEnvironment;
import com.yandex.mobile.ads.impl.NativeAdResponse;
import com.yandex.mobile.ads.impl.NativeAsset;
import com.yandex.mobile.ads.interstitial.template.InterstitialNativeAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> heard = new ArrayList<>();
    private NativeAdController controller;
    /**
     * The controller field holds only the newest controller this factory built, so a test that
     * calls create twice drives the second ad's controller.
     */
    private final NativeAdDependencies dependencies = new NativeAdDependencies(new NativeAdEnvironment(),
            (c, settings) -> {
                controller = new NativeAdController(c, settings);
                controller.setAdListener(() -> heard.add("shown"));
                return controller;
            }, new NativeAdBinderFactory(), new AdLoadingConfig(), new NativeAdEventFactory());
    private final NativeAdEventHandler handler = new NativeAdEventHandler() { };
    /**
     * A shared asset list placed in every response that load builds; tests add to it to give the
     * slider bundle or the validator its assets.
     */
    private final List<NativeAsset> assets = new ArrayList<>();

    /**
     * Takes name and value pairs; the third NativeAsset argument is true only for the first pair.
     * The info becomes "info " plus the type, and null images become an empty list.
     */
    private NativeAdData data(String type, List<NativeAdImage> images, Object... nameValue) {
        List<NativeAsset> list = new ArrayList<>();
        for (int i = 0; i < nameValue.length; i += 2) {
            list.add(new NativeAsset((String) nameValue[i], nameValue[i + 1], i == 0));
        }
        return new NativeAdData(type, "info " + type, list, images == null ? new ArrayList<>() : images,
                new ArrayList<>());
    }

    private NativeAdLoadContext load(List<NativeAdData> ads, List<NativeAdImage> images, NativeAdMedia media) {
        // When media is null, the media list still has one element, which is null.
        NativeAdResponse response = new NativeAdResponse(ads, null, assets, images, Arrays.asList(media));
        return new NativeAdLoadContext(response, new AdResponse<>(response), new AdLoadingSettings());
    }

    private PreloadedNativeAd create(NativeAdData data) {
        NativeAdLoadContext loadContext = load(Arrays.asList(data), null, null);
        // The same presenter goes both into the binding params and into the delegate, so the views
        // bound through the ad are the ones the presenter tracks.
        NativeAdPresenter presenter = dependencies.getBinderFactory().create(data);
        NativeAdBindingParams params = SliderAdFactory.createRenderingAd(loadContext,
                SliderAdFactory.createBindingParams(loadContext, data), presenter, dependencies,
                new ImageLoadingStore());
        return NativeAdCreator.getAdFactory().createNativeAd(context,
                data, new NativeAdDelegate(context, data, handler, presenter), handler, params);
    }

    /**
     * The view's parent must be a FrameLayout or the cast fails; invalidate comes before
     * dispatchListener so that the dispatch evaluates the view tree again.
     */
    private void detachAndRedispatch(View view) {
        ((FrameLayout) view.getParent()).removeView(view);
        controller.invalidate();
        controller.dispatchListener();
    }

    @Test
    public void adGivesItsDataAndTracksCustomViews() throws Exception {
        PreloadedNativeAd ad = create(data("app", null, "title", "Game", "rating", 4.5));
        // The rating given as the double 4.5 is read back as 4.5f, and the type "app" maps to
        // APP_INSTALL.
        assertEquals(4.5f, ad.getAdAssets().getRating(), 0f);
        assertEquals(NativeAdType.APP_INSTALL, ad.getAdType());
        assertEquals("info app", ad.getInfo());

        FrameLayout root = new FrameLayout(activity);
        TextView title = new TextView(activity), body = new TextView(activity);
        ad.bindNativeAd(new NativeAdViewBinder(new NativeAdViewBinding.Builder(root)
                .setTitleView(title).setBodyView(body).build()));
        assertEquals("Game", title.getText().toString());
        // Binding leaves a custom view that has no matching asset visible; only the templates hide
        // such views.
        assertEquals(View.VISIBLE, body.getVisibility());
        activity.setContentView(root);
        detachAndRedispatch(root);
        assertEquals(Arrays.asList("shown"), heard);
    }

    private static NativeAdViewBinder binder(FrameLayout view) {
        return new NativeAdViewBinder(new NativeAdViewBinding.Builder(view).setTitleView(new TextView(
                view.getContext())).build());
    }

    @Test
    public void onlyTheViewBoundLastIsTrackedFromWhenItIsBound() throws Exception {
        PreloadedNativeAd ad = create(data("app", null, "title", "Game"));
        FrameLayout root = new FrameLayout(activity), first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
        ad.bindNativeAd(binder(first));
        ShadowLooper.idleMainLooper();
        ad.bindNativeAd(binder(second));
        ShadowLooper.idleMainLooper();
        detachAndRedispatch(first);
        // Two "shown" events are expected in all, even though the view detached is the one bound
        // first.
        assertEquals(Arrays.asList("shown", "shown"), heard);
    }

    @Test
    public void interstitialShowsTheAdAsTheBannerDoes() throws Exception {
        PreloadedNativeAd ad = create(data("app", null, "title", "Game"));
        InterstitialNativeAdView interstitial = new InterstitialNativeAdView(activity);
        ad.bindInterstitialView(interstitial);
        assertEquals("Game", interstitial.getTitleView().getText().toString());
    }

    @Test
    public void bannerShowsWhatTheCheckersAllow() throws Exception {
        NativeAdImage small = new NativeAdImage("http://img/s", 100, 50, "small");
        // For an app ad with a rating, the checkers in TemplateTest show an icon but no small
        // image and no call to action, so only title, rating and icon are visible here.
        PreloadedNativeAd ad = create(data("app", null, "title", "Game", "rating", 4.5, "call_to_action", "Go",
                "image", small, "icon", small));
        NativeBannerView banner = new NativeBannerView(activity);
        ad.bindBannerView(banner);
        assertEquals("Game", banner.getTitleView().getText().toString());
        assertEquals(4.5f, banner.getRatingView().getRating(), 0f);
        assertEquals(View.VISIBLE, banner.getIconView().getVisibility());
        for (View hidden : new View[] {banner.getImageView(), banner.getCallToActionView(), banner.getBodyView()}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
        activity.setContentView(banner);
        // The first dispatch runs while the banner is GONE, and the second runs after it is made
        // visible again and detached; two "shown" events are expected across both.
        banner.setVisibility(View.GONE);
        controller.invalidate();
        controller.dispatchListener();
        banner.setVisibility(View.VISIBLE);
        detachAndRedispatch(banner);
        assertEquals(Arrays.asList("shown", "shown"), heard);

        NativeBannerView fill = new NativeBannerView(activity);
        // An image of the "fill" size type leaves the banner's image view visible.
        create(data("app", null, "title", "Game", "image", new NativeAdImage("http://img/f", 100, 50, "fill")))
                .bindBannerView(fill);
        assertEquals(View.VISIBLE, fill.getImageView().getVisibility());
    }

    @Test
    public void loadImagesTellsAddedListeners() throws Exception {
        PreloadedNativeAd ad = create(data("content", null, "title", "News"));
        NativeAdImageLoadingListener removed = () -> heard.add("removed");
        ad.addImageLoadingListener(() -> heard.add("added"));
        ad.addImageLoadingListener(removed);
        // Only the remaining listener is called; the loop pumps up to 100 rounds of 20 ms until
        // something is heard.
        ad.removeImageLoadingListener(removed);
        ad.loadImages();
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("added"), heard);
    }

    @Test
    public void sliderHasItsItemsAndOwnBundle() {
        NativeAdImage item = new NativeAdImage("http://img/a", 1, 1, null);
        List<NativeAdImage> own = Arrays.asList(new NativeAdImage("http://img/r", 1, 1, null));
        NativeAdMedia media = new NativeAdMedia(1.0f);
        assets.add(new NativeAsset("title", "Slider", true));
        NativeAdData first = data("content", Arrays.asList(item, item), "title", "One");
        // The response carries two ads, the shared assets, own as its images and a single media
        // item.
        NativeAdLoadContext loadContext = load(Arrays.asList(first, data("app", own)), own, media);

        SliderAd slider = SliderAdFactory.createSliderAd(context, loadContext, handler, dependencies);
        assertEquals(2, slider.getNativeAds().size());
        AdAssetBundle bundle = ((AbstractNativeAd) slider).getBindingParams().getAssetBundle();
        // The slider's own bundle takes the response's assets, images and media as they are.
        assertEquals(Arrays.asList(assets, own, Arrays.asList(media)),
                Arrays.asList(bundle.getAssets(), bundle.getImages(), bundle.getMedia()));
        // The binding params for one ad list that ad's own images first, then the response's
        // images: item, item, then own's single image.
        assertEquals(Arrays.asList(item, item, own.get(0)),
                SliderAdFactory.createBindingParams(loadContext, first).getImages());
    }

    /**
     * Gives "status failedName valid"; buildResult is called after validate, so it reflects that
     * run.
     */
    private String check(AssetValidator validator, boolean ignoreEmptyVisibility) {
        AssetCheckResult result = validator.validate(ignoreEmptyVisibility);
        return result.getStatus() + " " + result.getFailedAssetName() + " " + validator.buildResult().isValid();
    }

    @Test
    public void validatorStatusesInOrder() {
        TextView title = new TextView(context), body = new TextView(context);
        assets.addAll(data("app", null, "title", "T", "age", "18+").getAssets());
        assets.add(new NativeAsset("body", "B", true));
        NativeAdPresenter presenter = new NativeAdPresenter(assets);
        presenter.track(new NativeAdViewBinding.Builder(title).setTitleView(title).setBodyView(body).build());
        // The assets are title (flag true), age (flag false) and body (flag true), checked against
        // the texts and visibility of the tracked views.
        AssetValidator validator = new AssetValidator(assets, AssetValidationPolicy.getInstance());
        validator.setAssetProvider(presenter);
        title.setText("T");
        body.setText("B");
        // The statuses escalate: matching values give SUCCESS, a differing body text gives
        // INCONSISTENT_ASSET_VALUE, and a GONE body gives REQUIRED_ASSET_CAN_NOT_BE_VISIBLE. An
        // INVISIBLE title as well gives NO_VISIBLE_REQUIRED_ASSETS, while passing true as
        // ignoreEmptyVisibility brings back the body status.
        assertEquals("SUCCESS null true", check(validator, false));
        body.setText("other");
        assertEquals("INCONSISTENT_ASSET_VALUE body false", check(validator, false));
        body.setVisibility(View.GONE);
        assertEquals("REQUIRED_ASSET_CAN_NOT_BE_VISIBLE body false", check(validator, false));
        title.setVisibility(View.INVISIBLE);
        assertEquals("NO_VISIBLE_REQUIRED_ASSETS null false", check(validator, false));
        assertEquals("REQUIRED_ASSET_CAN_NOT_BE_VISIBLE body false", check(validator, true));

        // A validator with no asset provider, over title and age only, fails without naming an
        // asset.
        assertEquals("REQUIRED_ASSET_CAN_NOT_BE_VISIBLE null false",
                check(new AssetValidator(assets.subList(0, 2), AssetValidationPolicy.getInstance()), false));
        // With the policy argument false and no assets, validation succeeds.
        AssetValidator notRequired = new AssetValidator(null, new AssetValidationPolicy(false));
        notRequired.setAssetProvider(presenter);
        assertEquals("SUCCESS null true", check(notRequired, false));
    }

    @Test
    public void collectorGivesDistinctNames() {
        // An empty name is dropped and a repeated "title" is reported once; across two ads the
        // names are merged without duplicates.
        NativeAdData first = data("app", null, "title", "a", "", "b", "title", "c");
        assertEquals(Arrays.asList("title"), AssetNameCollector.collectAssetNames(first));
        assertEquals(new HashSet<>(Arrays.asList("body", "title")), new HashSet<>(AssetNameCollector
                .collectAssetNames(Arrays.asList(first, data("app", null, "body", "d", "title", "e")))));
    }

    @Test
    public void controllerReachesItsRenderer() {
        // Seven dispatches, interleaved with pause, clearListeners, stop and resume, are expected
        // to yield only one impression, placed between two renders.
        NativeAdController c = new NativeAdController(context, new AdLoadingSettings());
        c.setEventListener(info -> heard.add("impression"));
        c.setRenderCallback(() -> heard.add("rendered"));
        c.dispatchListener();
        c.resume();
        c.dispatchListener();
        c.dispatchListener();
        c.pause();
        c.invalidate();
        c.dispatchListener();
        c.resume();
        c.invalidate();
        c.clearListeners();
        c.dispatchListener();
        c.stop();
        c.resume();
        c.invalidate();
        c.dispatchListener();
        assertEquals(Arrays.asList("rendered", "impression", "rendered"), heard);
    }
}

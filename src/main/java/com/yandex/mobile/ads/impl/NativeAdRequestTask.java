/*
 * Overrides createUrl and parse of AdRequestTask, which is built with the loader and the response
 * listener. createUrl adds query parameters in a fixed order: ad unit, count, page, device, the
 * settings' resource pairs, the request's targeting fields and free parameters, then the settings'
 * extra options. parse turns the JSON text into one NativeAdData per ad plus the answer's own
 * assets. Each ad's images and media come only from its own assets. The raw text is kept in the
 * returned AdResponse.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornelor.fast.intercept.RedirectTraffic;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdMedia;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the ad server for the native ads of the settings' ad unit, count and parameters, and parses
 * its JSON answer: {"template", "assets", "ads": [{"type", "info", "assets"}]}, where an asset is
 * {"name", "value", "required"} and an image or media value is an object with "url", "width",
 * "height", "size", or with "aspect_ratio".
 */
public final class NativeAdRequestTask extends AdRequestTask<NativeAdResponse> {

    /** The settings' "RedirectTraffic.Hosts" may point this host elsewhere. */
    private static final String AD_SERVER_URL = "https://adserver.invalid/v1/native";

    /**
     * Supplies the ad unit, count, resources, ad request and extra options when the URL is built.
     */
    @NonNull
    private final AdLoadingSettings configuration;
    @Nullable
    private final String pageId;
    @Nullable
    private final String androidId;

    public NativeAdRequestTask(@NonNull final Context context,
                               @Nullable final AdResponseListener<NativeAdResponse> responseListener,
                               @NonNull final AdLoadingSettings configuration, @Nullable final String pageId,
                               @Nullable final String androidId, @NonNull final AdLoader<NativeAdResponse> loader) {
        super(loader, responseListener);
        this.configuration = configuration;
        this.pageId = pageId;
        this.androidId = androidId;
    }

    @NonNull
    @Override
    protected URL createUrl() throws IOException {
        // Starts from the fixed base URL. put skips every null value, so absent fields add no
        // parameter at all.
        final Uri.Builder builder = Uri.parse(AD_SERVER_URL).buildUpon();
        put(builder, "ad_unit_id", configuration.getAdUnitId());
        put(builder, "ads_count", String.valueOf(configuration.getAdsCount()));
        put(builder, "page_id", pageId);
        put(builder, "device_id", androidId);
        // Resources are read as a flat array of name, value, name, value. A null array adds
        // nothing, and an odd trailing name is dropped: {"a","1","b"} stops after i=0, since 2+1<3
        // is false, so it adds only a=1.
        final String[] resources = configuration.getResources();
        for (int i = 0; resources != null && i + 1 < resources.length; i += 2) {
            put(builder, resources[i], resources[i + 1]);
        }
        final AdRequest request = configuration.getAdRequest();
        if (request != null) {
            put(builder, "age", request.getAge());
            put(builder, "gender", request.getGender());
            put(builder, "context_query", request.getContextQuery());
            // Tags are joined with commas, so ["x","y"] becomes context_tags=x,y. A null list adds
            // nothing.
            if (request.getContextTags() != null) {
                put(builder, "context_tags", TextUtils.join(",", request.getContextTags()));
            }
            final Location location = request.getLocation();
            if (location != null) {
                put(builder, "lat", String.valueOf(location.getLatitude()));
                put(builder, "lon", String.valueOf(location.getLongitude()));
            }
            // Free parameters come after the named fields. appendQueryParameter adds rather than
            // replaces, so a key already present appears twice in the URL.
            putAll(builder, request.getParameters());
        }
        // Extra options come last and are also appended, not merged, with the earlier parameters.
        putAll(builder, configuration.getExtraOptions());
        // The builder goes through RedirectTraffic.checkConnectionUri before it is built. A
        // malformed result surfaces as a MalformedURLException, which is an IOException.
        return new URL(RedirectTraffic.checkConnectionUri(builder).build().toString());
    }

    /**
     * The single null filter for every query parameter. appendQueryParameter URL-encodes both the
     * name and the value.
     */
    private static void put(@NonNull final Uri.Builder builder, @NonNull final String name,
                            @Nullable final String value) {
        if (value != null) {
            builder.appendQueryParameter(name, value);
        }
    }

    /**
     * A null map adds nothing. Entries are added in the map's own iteration order, and null values
     * are skipped by put.
     */
    private static void putAll(@NonNull final Uri.Builder builder, @Nullable final Map<String, String> values) {
        if (values != null) {
            for (final Map.Entry<String, String> entry : values.entrySet()) {
                put(builder, entry.getKey(), entry.getValue());
            }
        }
    }

    @NonNull
    @Override
    protected AdResponse<NativeAdResponse> parse(@NonNull final String rawResponse) throws JSONException {
        // Malformed text, or a missing "ads" array, throws JSONException out of parse. A missing
        // top-level "assets" is allowed.
        final JSONObject answer = new JSONObject(rawResponse);
        final JSONArray ads = answer.getJSONArray("ads");
        final List<NativeAdData> nativeAds = new ArrayList<>();
        for (int i = 0; i < ads.length(); i++) {
            final JSONObject ad = ads.getJSONObject(i);
            // Each ad gets fresh lists, so its images and media hold only what its own assets
            // produced.
            final List<NativeAdImage> images = new ArrayList<>();
            final List<NativeAdMedia> media = new ArrayList<>();
            final List<NativeAsset> assets = parseAssets(ad, images, media);
            // With a null fallback, an absent type or info stays null instead of becoming an empty
            // string.
            nativeAds.add(new NativeAdData(ad.optString("type", null), ad.optString("info", null), assets, images,
                    media));
        }
        // The answer's own assets go into separate lists, so they never mix with any ad's images
        // or media.
        final List<NativeAdImage> images = new ArrayList<>();
        final List<NativeAdMedia> media = new ArrayList<>();
        final List<NativeAsset> assets = parseAssets(answer, images, media);
        return new AdResponse<>(new NativeAdResponse(nativeAds, answer.optString("template", null), assets, images,
                media), rawResponse);
    }

    /** The owner's assets; the values of its image and media assets also go into images and media. */
    @NonNull
    private static List<NativeAsset> parseAssets(@NonNull final JSONObject owner,
                                                 @NonNull final List<NativeAdImage> images,
                                                 @NonNull final List<NativeAdMedia> media) throws JSONException {
        final List<NativeAsset> assets = new ArrayList<>();
        // optJSONArray gives null for a missing or non-array "assets", and the loop condition then
        // yields an empty list.
        final JSONArray array = owner.optJSONArray("assets");
        for (int i = 0; array != null && i < array.length(); i++) {
            final JSONObject asset = array.getJSONObject(i);
            // get throws when "value" is missing, so one such asset fails the whole parse. Plain
            // strings and numbers pass through unchanged.
            Object value = asset.get("value");
            if (value instanceof JSONObject) {
                final JSONObject object = (JSONObject) value;
                // An object with "url" is an image. Width and height default to 0 and size to
                // null, so {"url":"u","width":100} gives a 100 by 0 image.
                if (object.has("url")) {
                    final NativeAdImage image = new NativeAdImage(object.getString("url"), object.optInt("width"),
                            object.optInt("height"), object.optString("size", null));
                    images.add(image);
                    // The asset holds the same image instance that was added to images.
                    value = image;
                } else {
                    // Any other object is media. It must have a numeric "aspect_ratio" or the
                    // parse fails, and the double is narrowed to float.
                    final NativeAdMedia item = new NativeAdMedia((float) object.getDouble("aspect_ratio"));
                    media.add(item);
                    value = item;
                }
            }
            // getString throws when "name" is absent. "required" defaults to false.
            assets.add(new NativeAsset(asset.getString("name"), value, asset.optBoolean("required")));
        }
        return assets;
    }
}

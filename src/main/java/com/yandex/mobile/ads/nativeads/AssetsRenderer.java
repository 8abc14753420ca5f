/*
 * render goes through every ad's assets in order, finds each asset's view by name in the binding,
 * and fills it according to the view's type. It collects the names it filled. For TEMPLATE
 * binding, every other bound view is then set to GONE.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.impl.AdLoadingSettings;
import com.yandex.mobile.ads.impl.NativeAdData;
import com.yandex.mobile.ads.impl.NativeAsset;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Puts the ads' text and rating values into the bound views. In a template it also hides the
 * views whose asset has no value; a caller's own views keep their visibility.
 */
public final class AssetsRenderer {

    @NonNull
    private final List<NativeAdData> adData;
    @Nullable
    private String categoryType;
    /**
     * CUSTOM by default, so views are hidden only after setBindingType(TEMPLATE).
     */
    @NonNull
    private AbstractNativeAd.BindingType bindingType = AbstractNativeAd.BindingType.CUSTOM;

    public AssetsRenderer(@NonNull final List<NativeAdData> adData, @NonNull final AdLoadingSettings settings) {
        this.adData = adData;
    }

    public void setCategoryType(@Nullable final String categoryType) {
        this.categoryType = categoryType;
    }

    public void setBindingType(@NonNull final AbstractNativeAd.BindingType bindingType) {
        this.bindingType = bindingType;
    }

    void render(@NonNull final NativeAdViewBinding binding) {
        // Names are collected across all ads, so a name filled for any ad keeps its view visible.
        final Set<String> rendered = new HashSet<>();
        // Ads with an asset of the same name share one view, and the last ad's value is the one
        // that stays.
        for (final NativeAdData data : adData) {
            for (final NativeAsset asset : data.getAssets()) {
                final View view = binding.getView(asset.getName());
                final Object value = asset.getValue();
                // An asset with no bound view, or with a null value, is skipped and not recorded,
                // so in a template its view may be hidden.
                if (view == null || value == null) {
                    continue;
                }
                // Recorded before the type checks. A view that is neither a Rating nor a TextView,
                // or a Rating given a non-number, still counts as rendered and stays visible but
                // unfilled.
                rendered.add(asset.getName());
                // Rating is tested first, so a view that is both a Rating and a TextView gets the
                // rating, not text. Other values go to a TextView through String.valueOf, so 4.5
                // shows as "4.5".
                if (view instanceof Rating) {
                    if (value instanceof Number) {
                        ((Rating) view).setRating(((Number) value).floatValue());
                    }
                } else if (view instanceof TextView) {
                    ((TextView) view).setText(String.valueOf(value));
                }
            }
        }
        if (bindingType == AbstractNativeAd.BindingType.TEMPLATE) {
            // getViews covers every bound view, including views whose name matches no asset; those
            // are hidden too.
            for (final Map.Entry<String, View> entry : binding.getViews().entrySet()) {
                if (!rendered.contains(entry.getKey())) {
                    entry.getValue().setVisibility(View.GONE);
                }
            }
        }
    }
}

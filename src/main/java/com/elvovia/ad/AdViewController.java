package com.elvovia.ad;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ViewController;
import com.elvovia.ad.internal.context.AdContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Controls the ad's views: the swipe pauses their players and resume() lets each view play
 * again as far as it is visible.
 */
public class AdViewController implements ViewController {
    // Each view's player, to the view.
    @NonNull public final Map<AdPlayer, AdContainerView> components = new LinkedHashMap<>();
    @NonNull public final AdActivityHost host;
    @NonNull public final AdContext adContext;

    public AdViewController(@NonNull AdActivityHost host, @NonNull AdContext adContext) {
        this.host = host;
        this.adContext = adContext;
    }

    public void resume() {
        for (AdContainerView view : components.values()) {
            view.updatePlayback();
        }
    }

    // A tap on the ad outside the custom layout's elements opens the ad's click.
    public void onTap() {
        host.handler.post(new RedirectTask(host, adContext.ad.clickBeacon, adContext, false));
    }
}

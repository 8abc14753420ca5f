package com.elvovia.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.buongiorno.wrapper.StartActivity;
import com.elvovia.ad.internal.ad.ClickAction;
import com.elvovia.ad.internal.beacon.Beacon;
import com.elvovia.ad.internal.context.AdContext;
import com.elvovia.ad.internal.util.OptionalValue;
import com.elvovia.ad.internal.view.InAppBrowser;
import com.tornelor.fast.intercept.RedirectTraffic;

/**
 * Builds the click URL from the beacon and then, on the owner's handler, opens it according to the
 * ad's click action.
 */
public class RedirectTask extends SafeRunnable {
    public final AdActivityHost owner;
    public final AdContext adContext;
    public final boolean suppressCallback;
    public final Beacon beacon;

    public RedirectTask(AdActivityHost owner, Beacon beacon, AdContext adContext, boolean suppressCallback) {
        super();
        this.owner = owner;
        this.beacon = beacon;
        this.adContext = adContext;
        this.suppressCallback = suppressCallback;
    }

    @Override
    public void execute() {
        // Cleared before the URL is built. Only the BEACON and deep-link paths set it back to
        // true, and they do so before sending the beacon.
        beacon.noRedirect = false;
        String redirectUrl = RedirectTraffic.checkConnectionUri(owner.services.beaconUrlBuilder.buildUrl(beacon));
        Uri uri = Uri.parse(redirectUrl);
        final Intent intent = new Intent("com.caldetro.sliceit_prem.intent.action.VIEW", uri);
        // Needed because owner.context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SafeRunnable doRedirectTask = new SafeRunnable() {
            @Override
            public void execute() {
                // Any other click action opens nothing, but the callback below still runs.
                ClickAction openMethod = adContext.ad.clickAction;
                if (openMethod == ClickAction.REDIRECT_IN_BROWSER) {
                    StartActivity.startActivity(owner.context, intent);
                } else if (openMethod == ClickAction.REDIRECT_IN_WEBVIEW) {
                    Context context = owner.context;
                    final OptionalValue<Activity> optionalActivity;
                    if (context instanceof Activity) {
                        optionalActivity = OptionalValue.of((Activity) context);
                    } else {
                        optionalActivity = ContextUtils.noActivity();
                    }
                    // アクティビティに関連づいていなければ普通通りブラウザで開くことにする。
                    if (!optionalActivity.present) {
                        StartActivity.startActivity(owner.context, intent);
                    } else {
                        InAppBrowser.open(optionalActivity.value, redirectUrl);
                    }
                } else if (openMethod == ClickAction.BEACON) {
                    beacon.noRedirect = true;
                    owner.sendBeacon(beacon);
                } else if (openMethod == ClickAction.REDIRECT_TO_APP) {
                    String deepLinkUrl = adContext.ad.deepLinkUrl;
                    if (deepLinkUrl != null) {
                        beacon.noRedirect = true;
                        owner.sendBeacon(beacon);
                        try {
                            // Component and selector are cleared and BROWSABLE is added, so the
                            // parsed link resolves only to activities that accept browsable
                            // intents and never to a named component.
                            final Intent deepLinkIntent = Intent.parseUri(deepLinkUrl, Intent.URI_INTENT_SCHEME);
                            deepLinkIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            deepLinkIntent.setComponent(null);
                            deepLinkIntent.setSelector(null);
                            StartActivity.startActivity(owner.context, deepLinkIntent);
                        } catch (Throwable t) {
                            // The beacon has already been sent, and the redirect URL is still
                            // opened as the fallback.
                            ErrorLogger.log(t);
                            // ディープリンクを開けなければリダイレクト URL を開く
                            StartActivity.startActivity(owner.context, intent);
                        }
                    } else {
                        StartActivity.startActivity(owner.context, intent);
                    }
                }
                // Runs after every branch unless suppressed.
                if (!suppressCallback) {
                    owner.redirectCallback.onRedirect();
                }
            }
        };
        owner.handler.post(doRedirectTask);
    }
}

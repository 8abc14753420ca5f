/*
 * Keeps one lazily created shared manager and a per-install identifier, and sends pageview hits to
 * the Google Analytics collect endpoint. getOrCreateUuid stores a random UUID in private shared
 * preferences on first use and returns that stored value afterwards. A PageviewHit runnable asks
 * the manager for its base parameters, appends fixed pageview fields, splits the result on pipes
 * and hands the tokens to RequestSender. When the request answers, HitResponseListener prints the
 * method if debug is set and reports the send back to the manager through markSent.
 */
package com.tornelor.fast.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornelor.fast.connection.HitRequest;
import com.tornelor.fast.connection.RequestSender;
import com.tornelor.fast.listener.ResponseListener;

import java.util.UUID;

@Deprecated
public class AnalyticsManager {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static AnalyticsManager instance;
    private static String uuid;
    private int state = 0;
    private boolean initialized = false;

    /**
     * Read by HitResponseListener to decide whether to print each response.
     */
    boolean debug = false;

    public AnalyticsManager() {
    }

    public static AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
            instance.initialized = false;
        }
        return instance;
    }

    private String resolveKey(String key) {
        return null;

    }

    private void markSent(Context context, boolean isNew) {

    }

    private void saveToPrefs(Context context, String clientId) {
    }

    public static boolean isEnabled() {
        return false;
    }

    private String getStoredId(Context context) {
        return null;
    }

    private void reset(Context context) {

    }

    public String buildParams(Context context) {
        return null;
    }

    public void configure(Context context, int interval, boolean cleanURL, boolean debugMode) {
    }

    public void trackScreen(final Context context, String screenName) {
    }

    public void trackEvent(final Context context, final String categor, final String action) {


    }

    public String getUuid() {
        return uuid;
    }

    public void load(Context context) {
    }

    public void setUuid(Context context, String uuid) {
    }

    public String getOrCreateUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Spaghetti_Analytics",
                Context.MODE_PRIVATE);
        // The local uuid shadows the static field, so getUuid does not see the value returned
        // here.
        String uuid = preferences.getString("UUID", null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            // commit writes synchronously, so a later call reads the stored id instead of
            // generating another.
            preferences.edit().putString("UUID", uuid).commit();
        }
        return uuid;
    }


    public String getClientId(Context context) {
        return null;
    }

    public void start(Context context) {
        
    }

    public void stop(Context context) {

    }

    static class PageviewHit implements Runnable {
        final AnalyticsManager manager;

        final Context context;

        PageviewHit(AnalyticsManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        public void run() {
            String params = this.manager.buildParams(this.context);
            String hit = "t|pageview|dp|/|sc|end";
            // No separator is added here: base params "v|1|" give the tokens v, 1, t, pageview,
            // dp, /, sc, end, but "v|1" would fuse into the single token "1t".
            params = params + hit;
            // The pipe is escaped because split takes a regex, where a bare | would split between
            // every character.
            String[] hits = params.split("\\|");
            HitRequest request = new HitRequest();
            request.params = hits;
            request.listener = new HitResponseListener(manager, context);
            RequestSender.send(request, new String[] { "https://www.google-analytics.com/collect" });
        }
    }

    static class HitResponseListener implements ResponseListener {
        final AnalyticsManager manager;

        final Context context;

        HitResponseListener(AnalyticsManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        /**
         * Every response marks the hit as sent, whatever the method or data.
         */
        public void onResponse(String method, String data) {
            if (this.manager.debug)
                System.out.println("FAST ANALYTICS " + method);
            this.manager.markSent(this.context, true);
        }

        public void onData(byte[] data) {
        }
    }
}

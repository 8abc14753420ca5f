package com.tornelor.fast.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

@Deprecated
public class AnalyticsManager {
    public static AnalyticsManager instance;
    private static String uuid;
    private int state = 0;
    private boolean initialized = false;

    boolean debug = false;

    public AnalyticsManager() {
    }

    /**
     * Created on the first call and reused afterwards; the public constructor can still create
     * other instances.
     */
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

    // Gives the listener classes of this package access to the private markSent.
    static void access$6100(AnalyticsManager manager, Context context, boolean isNew) {
        manager.markSent(context, isNew);
    }

    private void saveToPrefs(Context context, String clientId) {
    }

    /**
     * Always false here, whatever configure or start have been given.
     */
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

    /**
     * Independent of the static uuid field that getUuid returns. The id is stored under "UUID" in
     * private prefs, so it survives restarts until app data is cleared.
     */
    public String getOrCreateUuid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Spaghetti_Analytics",
                Context.MODE_PRIVATE);
        String uuid = preferences.getString("UUID", null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is stored before it is returned and later
            // calls read the same value.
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
}

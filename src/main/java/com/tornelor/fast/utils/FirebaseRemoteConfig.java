/*
 * Serves remote-config lookups from JSON objects fetched through StaticHelper, fetching them again
 * on every call. Each getter logs its request, swallows any Throwable and falls back to a default:
 * false, zero, an empty collection or null. Every lookup except getString reads only the
 * FirebaseRemoteConfig.Values object; getString tries FirebaseRemoteConfig.Strings first. Logging
 * is gated by a debug flag read once from StaticHelper.
 */
package com.tornelor.fast.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.tornelor.fast.firebase.FirebaseConfigValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONObject;

public class FirebaseRemoteConfig {

    /**
     * -1 means the flag has not been read yet; debugLog then caches 1 for on or 0 for off.
     */
    private static int debug = -1;

    private static void debugLog(String msg) {
        if (debug == -1) {
            debug = StaticHelper.getBooleanElement("Debug.DEBUG_FIREBASE_REMOTE") ? 1 : 0;
        }
        if (debug == 0) return;

        System.out.println(msg);
    }

    public static Map getAll(){
        debugLog("FAST FirebaseRemoteConfig getAll");
        // If the config object is null, keys() throws, the catch logs it and an empty map comes
        // back; values stay as org.json holds them, so nested objects remain JSONObject.
        Map map = new HashMap();
        try {
            JSONObject configKeys = getConfigKeys();
            Iterator<String> iterator = configKeys.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, configKeys.get(key));
            }
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return map;
    }

    /**
     * A missing key gives false; org.json also accepts the strings "true" or "false" in any case,
     * while any other type throws and ends as false.
     */
    public static boolean getBoolean(String key){
        debugLog("FAST FirebaseRemoteConfig getBoolean param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            if (configKeys != null && configKeys.has(key))
                return configKeys.getBoolean(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return false;
    }

    /**
     * Nothing is cached: each getter fetches the object again, and any failure yields null.
     */
    private static JSONObject getConfigKeys() {
        debugLog("FAST getConfigKeys");
        JSONObject data = null;
        try {
            data = StaticHelper.getObjectElement("FirebaseRemoteConfig.Values");
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return data;
    }

    public static double getDouble(String key){
        debugLog("FAST FirebaseRemoteConfig getDouble param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            // A numeric string such as "2.5" parses to 2.5; a non-numeric value throws and the
            // method returns 0.
            if (configKeys != null && configKeys.has(key))
                return configKeys.getDouble(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return 0;
    }

    /**
     * Same lookup as getDouble but boxed; it never returns null and defaults to 0.0.
     */
    public static Double getDoubleObject(String key){
        debugLog("FAST FirebaseRemoteConfig getDouble param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            if (configKeys != null && configKeys.has(key))
                return configKeys.getDouble(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return 0D;
    }

    /**
     * A null prefix counts as "" and matches every key. The set holds the matching key names,
     * sorted.
     */
    public static Set getKeysByPrefix(String prefix){
        if (prefix ==null) prefix = "";
        debugLog("FAST FirebaseRemoteConfig getKeysByPrefix param: " + prefix);
        Set set = new TreeSet();
        try {
            JSONObject configKeys = getConfigKeys();
            // A null config makes keys() throw before any key is added, so the result is an empty
            // set.
            Iterator<String> iterator = configKeys.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // startsWith is case-sensitive, so the prefix "ab" skips "Ab1".
                if (key.startsWith(prefix)) {
                    set.add(key);
                }
            }
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return set;
    }

    public static long getLong(String key){
        debugLog("FAST FirebaseRemoteConfig getLong param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            if (configKeys != null && configKeys.has(key))
                return configKeys.getLong(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return 0;
    }

    public static Long getLongObject(String key){
        debugLog("FAST FirebaseRemoteConfig getLong param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            if (configKeys != null && configKeys.has(key))
                return configKeys.getLong(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return 0L;
    }

    public static String getString(String key){
        debugLog("FAST FirebaseRemoteConfig getString param: " + key);
        try {
            // The fallback to Values happens only when Strings itself is null: if Strings exists
            // but lacks "x", the result is null even when Values holds "x".
            JSONObject configKeys = StaticHelper.getObjectElement("FirebaseRemoteConfig.Strings");
            if (configKeys == null){
                configKeys = getConfigKeys();
            }
            if (configKeys != null && configKeys.has(key))
                return configKeys.getString(key);
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return null;
    }

    /**
     * Unlike the primitive getters, a missing key or a failure returns null rather than a default.
     */
    public static FirebaseRemoteConfigValue getValue(String key){
        debugLog("FAST FirebaseRemoteConfig getValue param: " + key);
        try {
            JSONObject configKeys = getConfigKeys();
            if (configKeys != null && configKeys.has(key)){
                FirebaseConfigValue value = new FirebaseConfigValue();
                value.setValue(configKeys.get(key));
                return value;
            }
        } catch (Throwable e) {
            debugLog(e.getMessage());
        }
        return null;
    }
}

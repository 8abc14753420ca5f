/*
 * Loads a JSON resource from the class path into a static cache on first use and answers lookups
 * of dotted key paths against it. getSettings fills the cache under the class lock, getElement
 * walks the path one key at a time, and the two public getters narrow the found element to an
 * object or a boolean.
 */
package com.tornelor.fast.utils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Reads elements of the settings file, settings.json on the class path. The file is read once;
 * a name such as "FirebaseRemoteConfig.Values" is a path of keys split at the dot.
 */
public class StaticHelper {

    private static final String SETTINGS = "/settings.json";

    private static JSONObject settings;

    private static synchronized JSONObject getSettings() {
        if (settings == null) {
            // Set before reading, so a failed read leaves an empty object that is never null and
            // is not retried on later calls.
            settings = new JSONObject();
            // getResourceAsStream gives null when the resource is missing; in.read then throws,
            // and the catch below keeps the empty object.
            try (InputStream in = StaticHelper.class.getResourceAsStream(SETTINGS)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                settings = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                System.out.println("FAST settings not read: " + e);
            }
        }
        return settings;
    }

    @Nullable
    private static Object getElement(String name) {
        Object element = getSettings();
        // Example: "a.b" looks up "a" and then "b" in what "a" holds; if "a" is absent or is a
        // string, the next pass returns null.
        for (String key : name.split("\\.")) {
            if (!(element instanceof JSONObject)) {
                return null;
            }
            element = ((JSONObject) element).opt(key);
        }
        return element;
    }

    /**
     * The element as a JSONObject, or null when it is absent or not an object.
     */
    @Nullable
    public static JSONObject getObjectElement(String name) {
        Object element = getElement(name);
        return element instanceof JSONObject ? (JSONObject) element : null;
    }

    /**
     * The element as a boolean, false when it is absent or not a boolean.
     */
    public static boolean getBooleanElement(String name) {
        // Only an actual Boolean true passes; the string "true" or the number 1 gives false.
        return Boolean.TRUE.equals(getElement(name));
    }
}

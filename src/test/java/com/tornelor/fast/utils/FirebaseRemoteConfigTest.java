/*
 * Tests how configuration values are read from the Values and Strings objects that StaticHelper
 * exposes, through typed getters, a key lookup by prefix and value wrappers. Tests put values into
 * the shared JSON before calling the reader, and the After method removes them, so each test
 * starts with an empty Values object, as the first assertion expects. Missing keys and keys of
 * another type give false, zero or null from the typed getters, while the wrapper from getValue
 * throws on a wrong conversion.
 */
package com.tornelor.fast.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirebaseRemoteConfigTest {

    private final JSONObject values = StaticHelper.getObjectElement("FirebaseRemoteConfig.Values");

    @After
    public void clear() {
        // Every key that any test writes must be listed here, or it leaks into later tests that
        // expect Values to start empty.
        for (String key : new String[] {"on", "rate", "count", "name", "ab_1", "ab_2"}) {
            values.remove(key);
        }
        // Strings is dropped as a whole because its presence changes where getString reads from.
        StaticHelper.getObjectElement("FirebaseRemoteConfig").remove("Strings");
    }

    @Test
    public void readsTheSettingsFileAndDefaults() throws Exception {
        assertEquals(0, FirebaseRemoteConfig.getAll().size());
        // The test depends on this settings flag being false.
        assertFalse(StaticHelper.getBooleanElement("Debug.DEBUG_FIREBASE_REMOTE"));
        values.put("on", true).put("rate", 1.5).put("count", 7).put("name", "x")
                .put("ab_1", "b").put("ab_2", 2);

        // Six keys were put, one per call, so the count includes entries of every value type.
        assertEquals(6, FirebaseRemoteConfig.getAll().size());
        assertTrue(FirebaseRemoteConfig.getBoolean("on"));
        assertEquals(1.5, FirebaseRemoteConfig.getDouble("rate"), 0);
        assertEquals(1.5, FirebaseRemoteConfig.getDoubleObject("rate"), 0);
        assertEquals(7, FirebaseRemoteConfig.getLong("count"));
        assertEquals(Long.valueOf(7), FirebaseRemoteConfig.getLongObject("count"));
        assertEquals("x", FirebaseRemoteConfig.getString("name"));
        // Values of mixed types; the lookup gives the key names.
        assertEquals(new TreeSet<>(Arrays.asList("ab_1", "ab_2")), FirebaseRemoteConfig.getKeysByPrefix("ab_"));
        assertEquals(7, FirebaseRemoteConfig.getValue("count").asLong());
        assertEquals(1.5, FirebaseRemoteConfig.getValue("rate").asDouble(), 0);
        assertTrue(FirebaseRemoteConfig.getValue("on").asBoolean());
        assertEquals("x", FirebaseRemoteConfig.getValue("name").asString());

        // A missing key gives the type's default: false, 0, boxed zero, or null for strings and
        // wrappers.
        assertFalse(FirebaseRemoteConfig.getBoolean("absent"));
        assertEquals(0, FirebaseRemoteConfig.getDouble("absent"), 0);
        assertEquals(Double.valueOf(0), FirebaseRemoteConfig.getDoubleObject("absent"));
        assertEquals(0, FirebaseRemoteConfig.getLong("absent"));
        assertEquals(Long.valueOf(0), FirebaseRemoteConfig.getLongObject("absent"));
        assertNull(FirebaseRemoteConfig.getString("absent"));
        assertNull(FirebaseRemoteConfig.getValue("absent"));
        // A value of another type falls back to the default too.
        assertEquals(0, FirebaseRemoteConfig.getLong("name"));
    }

    @Test
    public void stringsComeBeforeValues() throws Exception {
        // With a Strings object present, getString reads only from it: "other" is found there,
        // while "name", which exists only in Values, gives null.
        values.put("name", "from values");
        StaticHelper.getObjectElement("FirebaseRemoteConfig").put("Strings", new JSONObject().put("other", "s"));

        assertEquals("s", FirebaseRemoteConfig.getString("other"));
        assertNull(FirebaseRemoteConfig.getString("name"));
    }

    /**
     * getLong("name") quietly returns 0, but the wrapper's asLong on the same string value throws
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void valueOfAnotherTypeIsRefused() throws Exception {
        values.put("name", "x");
        FirebaseRemoteConfig.getValue("name").asLong();
    }
}

package com.tornelor.fast.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * A value of the "FirebaseRemoteConfig.Values" element, read as the type the caller asks for.
 */
public class FirebaseConfigValue implements FirebaseRemoteConfigValue {

    private Object value;

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return String.valueOf(value);
    }

    @Override
    public long asLong() {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(asString());
    }

    @Override
    public double asDouble() {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(asString());
    }

    @Override
    public boolean asBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(asString()) || "false".equalsIgnoreCase(asString())) {
            return Boolean.parseBoolean(asString());
        }
        throw new IllegalArgumentException("not a boolean: " + value);
    }
}

/*
 * Stand-in for the Firebase Remote Config value type, which no registry here serves: only the
 * typed readers that a caller of FirebaseRemoteConfig.getValue uses.
 */
package com.google.firebase.remoteconfig;

/**
 * Unlike the Firebase interface, it declares no asByteArray or getSource.
 */
public interface FirebaseRemoteConfigValue {

    String asString();

    /**
     * A number gives its whole part (0.75 gives 0).
     *
     * @throws IllegalArgumentException when the value is text that is not a long.
     */
    long asLong() throws IllegalArgumentException;

    /**
     * @throws IllegalArgumentException when the value is not a double.
     */
    double asDouble() throws IllegalArgumentException;

    /**
     * @throws IllegalArgumentException when the value is not a boolean.
     */
    boolean asBoolean() throws IllegalArgumentException;
}

/*
 * Shared failure constants with codes 1 to 5, one for each place a load can stop: the loading
 * check, request validation, the network, parsing and an empty answer. The instances are reused,
 * so the same object stands for each kind of failure every time.
 */
package com.yandex.mobile.ads.impl;

/** The failures that a load can end with. */
public final class AdRequestErrors {

    public static final AdRequestFailure NOT_ALLOWED = new AdRequestFailure(1, "Loading is not allowed");
    public static final AdRequestFailure INVALID_REQUEST = new AdRequestFailure(2, "The request is not valid");
    public static final AdRequestFailure NETWORK_ERROR =
            new AdRequestFailure(3, "The ad server could not be reached or answered with an error");
    public static final AdRequestFailure INVALID_RESPONSE =
            new AdRequestFailure(4, "The ad server's answer could not be read");
    public static final AdRequestFailure NO_FILL = new AdRequestFailure(5, "The ad server's answer holds no ad");

    private AdRequestErrors() {
    }
}

/*
 * NATIVE is the only kind, and each AdLoader is constructed with one.
 */
package com.yandex.mobile.ads.impl;

/** The kind of ads that a loader loads. */
public enum AdType {
    NATIVE
}

/*
 * The states a loader moves through: IN_PROGRESS when loading starts, and FINISHED once its ads
 * are built.
 */
package com.yandex.mobile.ads.impl;

/** Where a loader's load stands. */
public enum AdLoadStatus {
    IN_PROGRESS,
    FINISHED
}

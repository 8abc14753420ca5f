/*
 * Groups the Status results that an asset check can report: SUCCESS or one failure reason.
 */
package com.yandex.mobile.ads.impl;

/** The outcomes of an ad's asset validation. */
public final class AssetValidationCodes {

    public enum Status {
        SUCCESS,
        NO_VISIBLE_REQUIRED_ASSETS,
        REQUIRED_ASSET_CAN_NOT_BE_VISIBLE,
        INCONSISTENT_ASSET_VALUE
    }
}

/*
 * The keys of the event reporter's EnumMap; AD_LOADING is the only state.
 */
package com.yandex.mobile.ads.impl;

/** A state whose time the event reporter tracks. */
public enum ReportingState {
    AD_LOADING
}

/*
 * LOAD is the only event kind that EventBus keys subscribers by.
 */
package com.yandex.mobile.ads.impl;

/** The kinds of events on the event bus. */
public enum EventType {
    LOAD
}

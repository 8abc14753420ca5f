package com.elvovia.ad.internal;

/**
 * An ad item that AdEventListener.onItemClick receives.
 */
public class AdItem {
}

package com.yandex.mobile.ads.nativeads;

/** Handles the events of the ads that it loaded. */
public interface NativeAdEventHandler {
}

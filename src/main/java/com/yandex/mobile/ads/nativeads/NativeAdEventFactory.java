package com.yandex.mobile.ads.nativeads;

/** Makes the events of native ads. */
public final class NativeAdEventFactory {
}

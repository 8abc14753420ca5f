package com.yandex.mobile.ads.impl;

/** The environment that native ads are created in. */
public final class NativeAdEnvironment {
}

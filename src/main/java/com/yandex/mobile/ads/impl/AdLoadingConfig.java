package com.yandex.mobile.ads.impl;

/** The loading configuration that native ads are created with. */
public final class AdLoadingConfig {
}

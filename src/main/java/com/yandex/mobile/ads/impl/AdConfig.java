package com.yandex.mobile.ads.impl;

/** The caller's configuration of a load, kept in the loader's settings. */
public final class AdConfig {
}

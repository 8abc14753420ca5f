package com.yandex.mobile.ads.impl;

/** The settings of one ad load. */
public final class AdLoadingSettings {
}

package com.yandex.mobile.ads.impl;

/** The caller's request parameters of a load, kept in the loader's settings. */
public final class AdRequestParams {
}

package com.yandex.mobile.ads.nativeads;

/** Binds the ads that a requester loads; the manager hands its own (none is set so far) to each requester. */
public interface AdBinder {
}

/*
 * Polled by AdRequestTask on its worker thread; false ends the load with NOT_ALLOWED.
 */
package com.yandex.mobile.ads.impl;

/** The caller's side of a load: whether loading is allowed now. */
public interface AdResponseListener<T> {

    boolean isLoadingAllowed();
}

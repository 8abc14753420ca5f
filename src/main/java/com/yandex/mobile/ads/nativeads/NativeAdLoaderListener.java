/*
 * Tells the owner of a requester that the requester's load has ended, passing the requester
 * itself.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** Told when a requester's load has ended. */
interface NativeAdLoaderListener {

    void onLoaderFinished(@NonNull NativeAdRequester nativeAdLoader);
}

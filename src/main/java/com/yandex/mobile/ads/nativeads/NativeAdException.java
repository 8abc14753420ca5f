/*
 * A checked exception that carries only a message, so callers of the bind methods must handle a
 * failed binding.
 */
package com.yandex.mobile.ads.nativeads;

import androidx.annotation.NonNull;

/** An ad could not be bound to a view. */
public class NativeAdException extends Exception {

    public NativeAdException(@NonNull final String message) {
        super(message);
    }
}

/*
 * An immutable holder for an HTTP status code and an optional body. Only code in this package can
 * construct it.
 */
package net.nend.android.b.e;

import androidx.annotation.Nullable;

/**
 * The answer to an HTTP request: its status code and body.
 */
public class HttpResponse {

    public final int statusCode;
    @Nullable
    public final byte[] body;

    HttpResponse(int statusCode, @Nullable byte[] body) {
        this.statusCode = statusCode;
        // The array is stored as given, without a copy, so the caller and this object share it.
        this.body = body;
    }
}

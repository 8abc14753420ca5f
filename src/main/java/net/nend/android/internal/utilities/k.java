package net.nend.android.internal.utilities;

/**
 * Error codes, each with the message that {@link j#c} logs.
 */
public enum k {
    ERR_HTTP_REQUEST("The HTTP request failed.");

    final String message;

    k(String message) {
        this.message = message;
    }
}

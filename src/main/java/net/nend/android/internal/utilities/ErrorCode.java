/*
 * Each constant holds a fixed message. SdkLogger is in the same package and reads the
 * package-private field directly.
 */
package net.nend.android.internal.utilities;

/**
 * Error codes, each with the message that {@link SdkLogger#error} logs.
 */
public enum ErrorCode {
    ERR_HTTP_REQUEST("The HTTP request failed.");

    final String message;

    ErrorCode(String message) {
        this.message = message;
    }
}

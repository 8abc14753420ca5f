/*
 * Static wrappers over android.util.Log that use one shared tag.
 */
package net.nend.android.internal.utilities;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logger of the SDK.
 */
public class SdkLogger {

    private static final String TAG = "NendSdk";

    /**
     * Logs a debug message.
     */
    public static void debug(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs an error with its code and message.
     */
    public static void error(@NonNull ErrorCode code, Throwable throwable) {
        // For ERR_HTTP_REQUEST the logged line reads "ERR_HTTP_REQUEST: The HTTP request failed.",
        // followed by the throwable's stack trace.
        Log.e(TAG, code.name() + ": " + code.message, throwable);
    }
}

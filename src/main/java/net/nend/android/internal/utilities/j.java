package net.nend.android.internal.utilities;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Logger of the SDK.
 */
public class j {

    private static final String TAG = "NendSdk";

    /**
     * Logs a debug message.
     */
    public static void a(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs an error with its code and message.
     */
    public static void c(@NonNull k code, Throwable throwable) {
        Log.e(TAG, code.name() + ": " + code.message, throwable);
    }
}

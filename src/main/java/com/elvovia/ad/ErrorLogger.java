package com.elvovia.ad;

import android.util.Log;

import androidx.annotation.NonNull;

public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    // An error that the code did not expect, such as a failed layout computation.
    public static void report(@NonNull Throwable t) {
        Log.e(TAG, "unexpected error", t);
    }

    // An error that was caught and handled, such as a failed listener call.
    public static void log(@NonNull Throwable t) {
        Log.w(TAG, t);
    }
}

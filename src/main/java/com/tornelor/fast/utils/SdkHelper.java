package com.tornelor.fast.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Platform helpers shared by the SDK code.
 */
public class SdkHelper {

    private static final SdkHelper DEFAULT = new SdkHelper();

    private SdkHelper() {
    }

    /**
     * The helper's one shared object.
     */
    public static SdkHelper getDefault() {
        return DEFAULT;
    }

    /**
     * From API 33 the platform asks for the exported flag; the receivers here listen to
     * broadcasts from the system, so they are exported.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}

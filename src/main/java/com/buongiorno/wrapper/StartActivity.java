package com.buongiorno.wrapper;

import android.content.Context;
import android.content.Intent;

public class StartActivity {

    /**
     * Starts the activity; a failure, such as no activity for the intent, propagates to the caller.
     */
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}

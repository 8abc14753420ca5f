package com.elvovia.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.util.OptionalValue;

import java.util.Set;

public class ContextUtils {

    // The view counts as showing while it and its ancestors are visible in a window and the
    // screen is on.
    public static boolean isShowing(@NonNull Context context, @NonNull View view) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return view.isShown() && (powerManager == null || powerManager.isInteractive());
    }

    public static int area(@NonNull Rect rect) {
        return rect.width() * rect.height();
    }

    public static float getZ(@NonNull View view) {
        return view.getZ();
    }

    public static void pauseAll(@NonNull Set<AdPlayer> components) {
        for (AdPlayer player : components) {
            player.pause();
        }
    }

    @NonNull
    public static OptionalValue<Activity> noActivity() {
        return new OptionalValue<>(false, null);
    }
}

/*
 * Builds, lazily and once per process, a four-element array of alternating names and values
 * holding the package name and its version name. The first Context passed to getInstance decides
 * these values, and later contexts are ignored.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The app's values that every ad request carries, as name and value pairs. */
public final class AppResources {

    @Nullable
    private static AppResources instance;

    @NonNull
    private final String[] values;

    private AppResources(@NonNull final Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The request goes without the version.
        }
        // When the package lookup fails, the version slot holds null, so the array still has four
        // entries.
        values = new String[] {"app_id", context.getPackageName(), "app_version", version};
    }

    @NonNull
    public static synchronized AppResources getInstance(@NonNull final Context context) {
        if (instance == null) {
            instance = new AppResources(context);
        }
        return instance;
    }

    @NonNull
    public String[] getValues() {
        // A clone, so a caller writing into the array can't change the cached values.
        return values.clone();
    }
}

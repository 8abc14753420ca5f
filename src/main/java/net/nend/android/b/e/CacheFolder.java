/*
 * Gives the absolute path of the "mraid" folder under the app's cache directory, and creates the
 * folder when it is absent.
 */
package net.nend.android.b.e;

import android.content.Context;

import java.io.File;

public class CacheFolder {

    public static class Mraid {

        /**
         * The folder for MRAID cache files, made under the app's cache folder when missing.
         */
        public static String getPath(Context context) {
            File folder = new File(context.getCacheDir(), "mraid");
            // The boolean result is not checked, and mkdirs returns false for a folder that
            // already exists, so the path is returned in either case.
            folder.mkdirs();
            return folder.getAbsolutePath();
        }
    }
}

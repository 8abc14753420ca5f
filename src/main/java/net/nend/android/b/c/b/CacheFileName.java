/*
 * Builds MRAID cache file names from a millisecond time; for example, 1500 gives "1500.html".
 */
package net.nend.android.b.c.b;

public class CacheFileName {

    /**
     * The name of the MRAID cache file made at the given time in milliseconds.
     */
    static String forTime(long time) {
        return time + ".html";
    }
}

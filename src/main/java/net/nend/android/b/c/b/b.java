package net.nend.android.b.c.b;

public class b {

    /**
     * The name of the MRAID cache file made at the given time in milliseconds.
     */
    static String a(long time) {
        return time + ".html";
    }
}

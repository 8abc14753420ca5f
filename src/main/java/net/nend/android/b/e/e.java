package net.nend.android.b.e;

public class e {

    /**
     * The endpoint's state.
     */
    public enum a_2 {
        UNKNOWN
    }
}

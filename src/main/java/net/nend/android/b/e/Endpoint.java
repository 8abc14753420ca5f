/*
 * Holds the State enum, whose only value is UNKNOWN.
 */
package net.nend.android.b.e;

public class Endpoint {

    /**
     * The endpoint's state.
     */
    public enum State {
        UNKNOWN
    }
}

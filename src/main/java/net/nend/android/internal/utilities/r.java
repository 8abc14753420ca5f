package net.nend.android.internal.utilities;

public class r {

    public static class b {

        /**
         * Returns the string as it is given.
         */
        public static String c(String value) {
            return value;
        }
    }
}

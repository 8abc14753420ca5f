/*
 * Exposes the app's custom permission name as a string constant for code to reference.
 */
package com.caldetro.sliceit_prem;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE_ADM_MESSAGE = "com.caldetro.sliceit_prem.permission.RECEIVE_ADM_MESSAGE";
    }
}

/*
 * Holds the app's custom permission names as string constants under Manifest.permission.
 */
package com.evvotec.iaclea;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.evvotec.iaclea.permission.C2D_MESSAGE";
        public static final String UA_DATA = "com.evvotec.iaclea.permission.UA_DATA";
    }
}

/*
 * Holds permission names as string constants so code can refer to them by field instead of
 * literal.
 */
package com.zalrelio.parentalvaluesparent;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalrelio.parentalvaluesparent.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.example.permission.MAPS_RECEIVE";
    }
}

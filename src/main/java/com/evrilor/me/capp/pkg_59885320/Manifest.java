package com.evrilor.me.capp.pkg_59885320;

/**
 * The value must match the push permission declared in the app manifest.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission that grants receiving push messages
         */
        public static final String C2D_MESSAGE="com.evrilor.me.capp.pkg_59885320.permission.C2D_MESSAGE";
    }
}

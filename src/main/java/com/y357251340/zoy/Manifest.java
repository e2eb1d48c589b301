/*
 * Holds a cross-user permission name as a string constant.
 */
package com.y357251340.zoy;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}

package com.brabeza.ui;

/** Locked while the table is being rebuilt, so that no saved filter is restored meanwhile. */
public class UpdateGuard {
    private static boolean locked = false;

    static void setLocked(boolean value) {
        locked = value;
    }

    public static boolean isLocked() {
        return locked;
    }
}

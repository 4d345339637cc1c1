package com.brabeza.ui;

/** Puts the program in limited mode when the licence check fails. */
public class LicenseLimiter {
    /** limits the open project's settings and returns false, the failed check's result */
    public static boolean applyLimit(int reason) {
        AppLog.log(20, "limited, reason " + reason);
        if (SPVFrame.getRegistrationData() != null) {
            SPVFrame.getRegistrationData().setLimited(true);
        }
        return false;
    }
}

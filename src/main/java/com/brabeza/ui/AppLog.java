/*
 * Routes every message through one java.util.logging logger; info, warn and error call log with
 * 10, 20 and 30, and alert only forwards to show.
 */
package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The program's log; levels 10 information, 20 warning, 30 error. show and alert also put the message in the status line. */
public class AppLog {
    private static final Logger logger = Logger.getLogger("com.brabeza");

    public static void log(int level, String message) {
        // These are thresholds, not exact values: 25 maps to WARNING, and anything below 20,
        // negatives included, maps to INFO.
        logger.log(level >= 30 ? Level.SEVERE : level >= 20 ? Level.WARNING : Level.INFO, message);
    }

    public static void show(int level, String message) {
        log(level, message);
        // No status line is set before the frame exists.
        if (SPVFrame.instance != null) {
            SPVFrame.instance.setStatus(message);
        }
    }

    public static void alert(int level, String message) {
        show(level, message);
    }

    public static void debug(String message) {
        // FINE lies below the INFO level that java.util.logging prints by default.
        logger.fine(message);
    }

    public static void info(String message) {
        log(10, message);
    }

    public static void warn(String message) {
        log(20, message);
    }

    public static void error(String message) {
        log(30, message);
    }
}

package com.brabeza.ui;

/** Debug switches of the date formats; off in normal runs. */
public class DebugFlags {
    public static boolean enabled = false;
}

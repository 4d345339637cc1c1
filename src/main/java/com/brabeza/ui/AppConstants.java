package com.brabeza.ui;

/** Program-wide constants. */
public class AppConstants {
    /** 0 for the normal display of the annotation dialog */
    public static int displayMode = 0;
}

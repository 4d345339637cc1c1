package com.brabeza.ui;

/** Debug switches of the text search; 0 in normal runs. */
public class SearchFlags {
    public static int debugMode = 0;
}

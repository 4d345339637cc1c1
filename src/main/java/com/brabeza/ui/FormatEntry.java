package com.brabeza.ui;

import com.brabeza.DateOrder;

/** A date format: its day-first pattern, its month-first pattern and its id. */
class FormatEntry {
    private final String pattern;
    private final String altPattern;
    private final int id;

    FormatEntry(String pattern, String altPattern, int id) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.id = id;
    }

    /** the pattern for the order that the short-date preference names */
    String getPattern(String datePreference) {
        return DateFormats.dateOrderOf(datePreference) == DateOrder.MDY ? altPattern : pattern;
    }

    int getId() {
        return id;
    }
}

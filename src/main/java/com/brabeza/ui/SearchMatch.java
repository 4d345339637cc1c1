/*
 * One case-insensitive search hit: its start offset in the pane's text and the text exactly as it
 * appears there. The end is derived from the text's length.
 */
package com.brabeza.ui;

/** One place where the searched text was found. */
public class SearchMatch {
    private final int start;
    private final String text;

    public SearchMatch(int start, String text) {
        this.start = start;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        // The end is exclusive. Example: start 4 with "cat" gives 7, which fits a highlight range
        // directly.
        return start + text.length();
    }

    public String getText() {
        return text;
    }
}

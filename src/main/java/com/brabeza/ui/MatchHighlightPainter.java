/*
 * A highlight painter that uses AppUtils.highlightColor, read at the moment each painter is
 * created.
 */
package com.brabeza.ui;

import javax.swing.text.DefaultHighlighter;

/** Paints the current search match. */
public class MatchHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
    public MatchHighlightPainter() {
        super(AppUtils.highlightColor);
    }
}

/*
 * Adds one highlight per call, each with a new painter. This method removes no earlier highlights,
 * and it throws BadLocationException when the range lies outside the document.
 */
package com.brabeza.ui;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/** Highlighter of a search pane. */
public class MatchHighlighter extends DefaultHighlighter {
    public void highlightRange(int start, int end) throws BadLocationException {
        addHighlight(start, end, new MatchHighlightPainter());
    }
}

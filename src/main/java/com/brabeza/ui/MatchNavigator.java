/*
 * Tracks a list of search matches and which one is current. It moves that selection forward or
 * backward with wraparound, to a given index, or to the match that covers a text offset. Every
 * move ends in highlightCurrent, which removes the pane's highlights drawn by
 * MatchHighlightPainter and then highlights the current match's range. The pane's highlighter must
 * be a MatchHighlighter, or the cast throws ClassCastException. The no-argument constructor leaves
 * the list null, so the selection methods need an instance built with a list.
 */
package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class MatchNavigator {
    private Vector<SearchMatch> matches;
    /**
     * Index into matches of the highlighted match; the list constructor leaves it at the default
     * 0.
     */
    private int currentIndex;
    private static final String[] encodedStrings;

    static {
        encodedStrings = new String[]{
                xorDecode("".toCharArray()),
                xorDecode("".toCharArray())
        };
    }

    public MatchNavigator() {
        this.matches = null;
        this.currentIndex = 0;
    }

    public MatchNavigator(Vector<SearchMatch> matches) {
        this.matches = matches;
    }

    public Vector<SearchMatch> getMatches() {
        return this.matches;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public void selectMatch(JEditorPane textPane, int index) {
        // Only the upper bound is checked; a negative index reaches Vector.get in
        // highlightCurrent, which throws.
        if (index >= this.matches.size())
            throw new IllegalArgumentException(encodedStrings[1]);
        this.currentIndex = index;
        highlightCurrent(textPane);
    }

    public void selectNext(JEditorPane textPane) {
        // Wraps past the end: with three matches, index 2 moves to 0.
        this.currentIndex = (this.currentIndex == this.matches.size() - 1) ? 0 : (this.currentIndex + 1);
        highlightCurrent(textPane);
    }

    public void selectPrevious(JEditorPane textPane) {
        // Wraps before the start: with three matches, index 0 moves to 2.
        this.currentIndex = (0 == this.currentIndex) ? (this.matches.size() - 1) : (this.currentIndex - 1);
        highlightCurrent(textPane);
    }

    public void selectMatchAtOffset(SearchTextPane textPane, int offset) {
        int debug = SearchFlags.debugMode;
        int foundIndex = -1;
        int start = -1;
        boolean scanned = true;
        for (int i = 0; i < this.matches.size(); ++i) {
            SearchMatch match = this.matches.get(i);
            start = match.getStart();
            if (debug != 0) {
                scanned = false;
                break;
            }
            // Both ends are inclusive, so for a match spanning 10 to 15, offsets 10 and 15 both
            // select it.
            if (start <= offset && match.getEnd() >= offset) {
                foundIndex = i;
                break;
            }
        }
        // After a full scan, start is replaced by the found index, so the next test checks whether
        // any match covered the offset; when none did, the selection and highlights stay
        // unchanged.
        if (scanned)
            start = foundIndex;
        if (start >= 0) {
            this.currentIndex = foundIndex;
            highlightCurrent(textPane);
        }
    }

    public void highlightCurrent(JEditorPane textPane) {
        int debug = SearchFlags.debugMode;
        MatchHighlighter highlighter = (MatchHighlighter) textPane.getHighlighter();
        Highlighter.Highlight[] highlights = highlighter.getHighlights();
        Object painter = null;
        boolean scanned = true;
        for (int i = 0; i < highlights.length; ++i) {
            Highlighter.Highlight highlight = highlights[i];
            painter = highlight.getPainter();
            if (debug != 0) {
                scanned = false;
                break;
            }
            // Only highlights drawn by MatchHighlightPainter are removed; highlights from other
            // painters stay.
            if (painter instanceof MatchHighlightPainter) {
                highlighter.removeHighlight(highlight);
            }
        }
        if (scanned)
            painter = this.matches.get(this.currentIndex);
        SearchMatch match = (SearchMatch) painter;
        try {
            int start = match.getStart();
            // The end is computed as start plus the match text's length, not from getEnd: start 10
            // with text "abc" highlights 10 to 13.
            highlighter.highlightRange(start, start + match.getText().length());
        } catch (BadLocationException ex) {
            // The error is only logged, and by this point the earlier match highlights have
            // already been removed.
            AppLog.error(encodedStrings[0] + ex.getMessage());
        }
    }

    // strings are stored masked with a repeating five-value key
    private static String xorDecode(char[] data) {
        // Same scheme as the other decoders in this package, with this class's own mask values.
        for (int i = 0; i < data.length; ++i) {
            int mask = 0;
            switch (i % 5) {
                case 0:
                    mask = 0x20;
                    break;
                case 1:
                    mask = 0x17;
                    break;
                case 2:
                    mask = 0x6b;
                    break;
                case 3:
                    mask = 0x3c;
                    break;
                default:
                    mask = 0x7c;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        return new String(data).intern();
    }
}

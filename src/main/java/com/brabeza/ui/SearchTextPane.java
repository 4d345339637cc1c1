package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;

/** A text pane that finds every place of a searched text. */
public class SearchTextPane extends JEditorPane {
    private static boolean searching = false;

    public SearchTextPane() {
        setHighlighter(new MatchHighlighter());
    }

    public static boolean isSearching() {
        return searching;
    }

    /** the places of term in the text, case ignored */
    public Vector<SearchMatch> search(String term) {
        searching = true;
        Vector<SearchMatch> matches = new Vector<SearchMatch>();
        String original = getText();
        String text = original.toLowerCase();
        String wanted = term.toLowerCase();
        for (int at = wanted.isEmpty() ? -1 : text.indexOf(wanted); at >= 0; at = text.indexOf(wanted, at + wanted.length())) {
            matches.add(new SearchMatch(at, original.substring(at, at + wanted.length())));
        }
        searching = false;
        return matches;
    }
}

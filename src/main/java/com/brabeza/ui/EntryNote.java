package com.brabeza.ui;

import javax.swing.JTextArea;

/** The note that goes with the next entry. */
public class EntryNote {
    static final JTextArea area = new JTextArea(3, 30);

    public static void setText(String text) {
        area.setText(text);
    }

    public static String getText() {
        return area.getText();
    }
}

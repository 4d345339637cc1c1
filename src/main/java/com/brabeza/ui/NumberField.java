package com.brabeza.ui;

import javax.swing.JTextField;

/** A text field for a number. */
public class NumberField extends JTextField {
    public NumberField(String text, int columns) {
        super(text, columns);
    }
}

package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/** A label of fixed size and font. */
public class SizedLabel extends JLabel {
    public SizedLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        setPreferredSize(size);
        setMaximumSize(size);
    }
}

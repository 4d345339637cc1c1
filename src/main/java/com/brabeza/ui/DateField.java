package com.brabeza.ui;

import java.util.Date;

import javax.swing.JTextField;

/** A field for a date in the short date format. */
public class DateField extends JTextField {
    public DateField(EntryPanel owner, Date initial) {
        super(initial == null ? "" : DateFormats.formatShortDate(initial));
        setPreferredSize(new java.awt.Dimension(EntryPanel.getFieldSize().width * 2, EntryPanel.getFieldSize().height));
    }
}

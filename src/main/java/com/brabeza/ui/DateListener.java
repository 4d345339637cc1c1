/*
 * Turns a choice in the date box into a call on the toolbar's date filter, unless the toolbar
 * reports that changes are suppressed.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Filters by the period chosen in the date box. */
public class DateListener implements ActionListener {
    private final FilterToolBar toolbar;

    public DateListener(FilterToolBar toolbar, String anyLabel) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (!FilterToolBar.isSuppressed(toolbar)) {
            toolbar.applyDatePeriod("", null);
        }
    }
}

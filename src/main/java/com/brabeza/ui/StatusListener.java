/*
 * Turns a combo box choice into a filter on one field, status unless a subclass passes another, by
 * handing the selected item and the any-label to the toolbar's handler on each action.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** Filters by the status chosen in the status box (or another field's box). */
public class StatusListener implements ActionListener {
    private final FilterToolBar toolbar;
    private final String anyLabel;
    private final FilterField field;

    public StatusListener(FilterToolBar toolbar, String anyLabel) {
        this(toolbar, anyLabel, FilterField.STATUS);
    }

    StatusListener(FilterToolBar toolbar, String anyLabel, FilterField field) {
        this.toolbar = toolbar;
        this.anyLabel = anyLabel;
        this.field = field;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The event source must be a JComboBox, or the cast throws.
        Object selected = ((JComboBox) event.getSource()).getSelectedItem();
        toolbar.handler.select(field, FilterModel.equal(field, selected, anyLabel));
    }
}

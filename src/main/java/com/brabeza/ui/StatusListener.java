package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** Filters by the status chosen in the status box. */
public class StatusListener implements ActionListener {
    private final FilterToolBar toolbar;
    private final String anyLabel;

    public StatusListener(FilterToolBar toolbar, String anyLabel) {
        this.toolbar = toolbar;
        this.anyLabel = anyLabel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object selected = ((JComboBox) event.getSource()).getSelectedItem();
        toolbar.handler.select(FilterField.STATUS, FilterModel.equal(FilterField.STATUS, selected, anyLabel));
    }
}

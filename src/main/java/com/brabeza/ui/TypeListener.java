package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** Filters by the type chosen in the type box. */
public class TypeListener implements ActionListener {
    private final FilterToolBar toolbar;
    private final String anyLabel;

    public TypeListener(FilterToolBar toolbar, String anyLabel) {
        this.toolbar = toolbar;
        this.anyLabel = anyLabel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        Object selected = ((JComboBox) event.getSource()).getSelectedItem();
        toolbar.handler.select(FilterField.TYPE, FilterModel.equal(FilterField.TYPE, selected, anyLabel));
    }
}

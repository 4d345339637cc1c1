package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** Filters by the outline level chosen in the level box; the second item is level 0. */
public class LevelListener extends AbstractAction {
    private final FilterToolBar toolbar;

    public LevelListener(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox box = (JComboBox) event.getSource();
        Object selected = box.getSelectedIndex() == 1 ? "0" : box.getSelectedItem();
        toolbar.handler.select(FilterField.LEVEL,
                FilterModel.equal(FilterField.LEVEL, box.getSelectedIndex() == 0 ? null : selected, FilterToolBar.ANY_LEVEL));
    }
}

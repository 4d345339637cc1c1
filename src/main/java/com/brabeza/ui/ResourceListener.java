/*
 * Turns a resource-box choice into a RESOURCE condition in the toolbar's filter. Index 0 clears
 * the condition. Indexes past the document's resource count are groups, and these are cleared
 * instead when FilterToolBar.isValid holds.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** Filters by the resource or custom group chosen in the resource box; groups are refused in limited mode. */
public class ResourceListener extends AbstractAction {
    private final FilterToolBar toolbar;

    public ResourceListener(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox box = (JComboBox) event.getSource();
        // Ignores events while the toolbar is filling its boxes, so filling them does not rewrite
        // the filter.
        if (FilterToolBar.isSuppressed(toolbar)) {
            return;
        }
        // Index 0 is the "any" entry and indexes 1..n are the n resources, so any higher index is
        // a group. Example: with 3 resources, index 4 is the first group.
        boolean group = box.getSelectedIndex() > SPVFrame.getRegistrationData().getResources().size();
        if (box.getSelectedIndex() <= 0 || (group && FilterToolBar.isValid(toolbar))) {
            // In an empty box the selection is cleared with -1, because setting index 0 would
            // throw.
            box.setSelectedIndex(box.getItemCount() > 0 ? 0 : -1);
            toolbar.handler.select(FilterField.RESOURCE, null);
            return;
        }
        String selected = (String) box.getSelectedItem();
        toolbar.handler.select(FilterField.RESOURCE, FilterToolBar.parseValue(toolbar, selected));
    }
}

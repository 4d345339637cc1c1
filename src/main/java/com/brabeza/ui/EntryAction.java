package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows or hides the note of the next entry, and flips the button's label to match. */
public class EntryAction extends AbstractAction {
    public EntryAction(EntryPanel panel, String label) {
        super(label);
        EntryNote.area.setVisible(false);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean active = !EntryNote.area.isVisible();
        EntryNote.area.setVisible(active);
        EntryPanel.setButtonLabel(active);
    }
}

/*
 * Drives the main window's entry form and the entry record's checks. The helpers find the panel
 * and fill its first choice, date and amount. A direct call to actionPerformed takes the place of
 * a submit, and the item is then checked for the change or for its absence. The last test checks
 * that keys are refused and that the trial check closes an open window.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import com.brabeza.Quantity;
import com.brabeza.ShadowTarget;
import com.brabeza.Unit;

class EntryTest {
    /**
     * Searches depth first, each component before its own children, so get(0) returns the first
     * match in that order.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Assumes the frame holds at least one EntryPanel; with none, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static EntryPanel panel(SPVFrame frame) {
        return find(frame.getContentPane(), EntryPanel.class).get(0);
    }

    /** the pages form: its date field, its amount field and the first choice */
    private static void fill(EntryPanel panel, String date, String amount) {
        find(panel, JRadioButton.class).get(0).setSelected(true);
        find(panel, DateField.class).get(0).setText(date);
        find(panel, NumberField.class).get(0).setText(amount);
    }

    @Test
    void submittedEntryChangesTheSelectedItem() throws Exception {
        SPVFrame frame = Projects.open();
        frame.table.setRowSelectionInterval(0, 0);
        ShadowTarget item = frame.getSelectedItem();
        EntryPanel panel = panel(frame);
        EntryPanel.setMode(1);
        // Formats and parses today again so the expected date keeps only what the short format
        // holds, and so it can equal the start the panel sets from the typed text.
        Date day = DateFormats.createShortFormat().parse(DateFormats.formatWithShortFormat(new Date()));
        fill(panel, DateFormats.formatWithShortFormat(day), "3");
        panel.actionPerformed(new ActionEvent(panel, 0, ""));
        assertEquals(day, item.getStart());
        // the unit box's labels are all empty, so its selected index is always 0: minutes
        assertEquals(day.getTime() + 3 * 60 * 1000L, item.getEnd().getTime());
        assertTrue(frame.status.getText().contains("Design"));
        frame.dispose();
    }

    @Test
    void emptyFieldsAndBadDatesStopTheSubmit() throws Exception {
        SPVFrame frame = Projects.open();
        frame.table.setRowSelectionInterval(0, 0);
        ShadowTarget item = frame.getSelectedItem();
        Date start = item.getStart();
        EntryPanel panel = panel(frame);
        EntryPanel.setMode(1);
        fill(panel, "not a date", "3");
        panel.actionPerformed(new ActionEvent(panel, 0, ""));
        // The date is valid this time but the amount is empty, which is the second refused case.
        fill(panel, DateFormats.formatWithShortFormat(new Date()), "");
        panel.actionPerformed(new ActionEvent(panel, 0, ""));
        assertEquals(start, item.getStart());
        frame.dispose();
    }

    @Test
    void applyReturnsTheProblemsAndLeavesTheItem() {
        ShadowTarget item = new ShadowTarget();
        // Dates are days after the epoch in milliseconds: 10 * 86400000 is day 10, and the end set
        // to day 5 below falls before it.
        item.setStart(new Date(10 * 86400000L));
        item.setTotal(new Quantity(2, Unit.getInstance(2), null));
        EntryRecord late = new EntryRecord();
        late.setEndDate(new Date(5 * 86400000L));
        late.setPercent(101);
        assertEquals(2, late.apply(item).size());
        // Amount 3 against a total of 2 in the same unit, with the first date (day 11) after the
        // second (day 10); two problems are expected.
        EntryRecord over = new EntryRecord();
        over.setAmount(new Quantity(3, Unit.getInstance(2), null));
        over.setDate(new Date(11 * 86400000L));
        over.setSecondDate(new Date(10 * 86400000L));
        assertEquals(2, over.apply(item).size());
        // Neither refused record wrote its end or its amount to the item.
        assertNull(item.getEnd());
        assertNull(item.getAmount());
        assertEquals(1, new EntryRecord().apply(null).size());
    }

    @Test
    void helpKeyIsRefusedAndTrialClosesTheWindow() throws Exception {
        assertFalse(AppUtils.validate(AppUtils.buildJvmArgs()));
        assertFalse(AppUtils.checkLicenseState(false, AppUtils.getPropertyFlag(), false));
        SPVFrame frame = Projects.open();
        frame.setVisible(true);
        // checkTrial disposes the visible frame, so isDisplayable turns false and no dispose call
        // follows.
        EntryPanel.checkTrial();
        assertFalse(frame.isDisplayable());
    }
}

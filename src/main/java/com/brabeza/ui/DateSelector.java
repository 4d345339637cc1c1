/*
 * Shows a date spinner in an OK/Cancel dialog and keeps the outcome in static fields; callers call
 * showDialog, then read getResult and getDate, which describe only the last dialog.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A modal dialog that asks for a day; result 1 when the user took it. */
public class DateSelector {
    /**
     * 2 before any dialog and after a cancel or close.
     */
    private static int result = 2;
    private static Date date = null;

    public static void showDialog(SPVFrame owner, DateKind kind) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel());
        spinner.setEditor(new JSpinner.DateEditor(spinner, DateFormats.createShortFormat().toPattern()));
        // Closing the dialog counts as not taken, since only OK_OPTION does.
        boolean taken = JOptionPane.showConfirmDialog(owner, spinner, kind.name(), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        result = taken ? 1 : 2;
        date = taken ? (Date) spinner.getValue() : null;
    }

    public static int getResult() {
        return result;
    }

    public static Date getDate() {
        return date;
    }
}

/*
 * Shows an OK/Cancel dialog with two date spinners and stores the outcome in static fields.
 * Callers must run showDialog before reading getResult, getStart and getEnd, and each call
 * overwrites the previous values. Result 2 means the range was not taken, which is also the value
 * before any dialog has been shown. No order is enforced between the two dates.
 */
package com.brabeza.ui;

import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** A modal dialog that asks for a range of dates; result 1 when the user took it. */
public class RangeUtil {
    private static int result = 2;
    private static Date start = null;
    private static Date end = null;

    public static void showDialog(SPVFrame owner) {
        // A default SpinnerDateModel starts at the current date and time.
        JSpinner from = new JSpinner(new SpinnerDateModel());
        JSpinner to = new JSpinner(new SpinnerDateModel());
        JPanel panel = new JPanel();
        panel.add(from);
        panel.add(to);
        boolean taken = JOptionPane.showConfirmDialog(owner, panel, "", JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        result = taken ? 1 : 2;
        // The dates are stored even on Cancel or on closing the dialog, which counts as result 2.
        // Callers therefore check getResult before using them.
        start = (Date) from.getValue();
        end = (Date) to.getValue();
    }

    public static int getResult() {
        return result;
    }

    public static Date getStart() {
        return start;
    }

    public static Date getEnd() {
        return end;
    }
}

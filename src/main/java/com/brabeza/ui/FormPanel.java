/*
 * Builds forms out of panels. The first constructor makes a vertical stack with empty-border
 * margins, and the second makes a left-aligned flowing row capped at a width. The add methods
 * append parts in call order. Number fields get a document filter that checks the text each edit
 * would produce before the edit is applied.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/** A form, or a row of a form. */
public class FormPanel extends JPanel {
    /** a form: its parts stacked top to bottom inside margins of hgap and vgap */
    public FormPanel(Dimension size, int hgap, int vgap) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(vgap, hgap, vgap, hgap));
        setPreferredSize(size);
    }

    /** a row of a form: its parts flow left to right hgap apart, no wider than size */
    public FormPanel(Dimension size, int hgap) {
        // Parts sit hgap apart horizontally, with no vertical gap inside the row.
        super(new FlowLayout(FlowLayout.LEFT, hgap, 0));
        // The width is capped at size.width while the height stays unbounded, so a vertical
        // BoxLayout parent cannot stretch the row wider than the form.
        setMaximumSize(new Dimension(size.width, Short.MAX_VALUE));
        // Gives every row the same left alignment, so the rows line up flush left in a vertical
        // BoxLayout parent.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public void addSpacer() {
        add(AppUtils.createHorizontalGap());
    }

    public void addSizedLabel(SizedLabel label) {
        add(label);
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // The action command is the label text itself, so getActionCommand returns the label.
        button.setActionCommand(text);
        add(button);
        return button;
    }

    /** a field that takes only whole numbers from min to max */
    public NumberField addNumberField(String text, final int min, final int max, int columns) {
        NumberField field = new NumberField(text, columns);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass fb, int offset, int length, String input, AttributeSet attrs)
                    throws BadLocationException {
                // Rebuilds the whole text as it would read after the edit and decides on that
                // result. A rejected edit is dropped silently. The initial text set in the
                // constructor is not checked, because it is placed before the filter is installed.
                String current = fb.getDocument().getText(0, fb.getDocument().getLength());
                String next = current.substring(0, offset) + (input == null ? "" : input) + current.substring(offset + length);
                // An empty result is allowed so the user can clear the field. At most nine digits
                // keeps parseInt within int range. Example with min 1 and max 31: typing "4" after
                // "3" gives 34, which is rejected; "07" is accepted as 7.
                if (next.isEmpty() || (next.matches("\\d{1,9}") && Integer.parseInt(next) >= min && Integer.parseInt(next) <= max)) {
                    super.replace(fb, offset, length, input, attrs);
                }
            }

            @Override
            public void insertString(FilterBypass fb, int offset, String input, AttributeSet attrs) throws BadLocationException {
                // Inserts go through replace with length 0, so typing and pasting follow the same
                // rule.
                replace(fb, offset, 0, input, attrs);
            }
        });
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox box = new JComboBox(items);
        // On a non-editable box, a selected value that is not among the items leaves the current
        // selection unchanged.
        box.setSelectedItem(selected);
        add(box);
        return box;
    }
}

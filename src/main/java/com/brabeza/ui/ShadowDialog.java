/*
 * Shows a modal dialog for picking an annotation symbol from an icon combo box and editing its
 * notes, then records which button closed it. Callers use the static show method, which creates
 * one shared instance on first use, loads the given annotation (or a blank state when it is null)
 * and blocks in setVisible because the dialog is modal. After it returns, callers read result,
 * getSelectedItem, getNotes and getAnnotationValue. The combo, notes area, panel and icon array
 * are static, so every instance and getIcon share them, and getIcon can build the combo before any
 * dialog exists.
 */
package com.brabeza.ui;

import com.brabeza.ShadowTarget;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

public class ShadowDialog extends JDialog implements ActionListener {
    private static ShadowDialog instance = null;
    private static JPanel panel = null;
    private static JComboBox combo = null;
    private static JTextArea notesArea = null;
    /**
     * Outcome of the last dialog: cancel sets 2, OK sets 1 and remove sets 3. Closing the window
     * with its frame control changes nothing here, so the value left by the previous button press
     * stays (2 before any press).
     */
    public static int result = 2;
    private ShadowTarget target;
    private Annotation annotation;
    private JButton removeButton;
    /**
     * Symbol names, index-aligned with the icons array and with the combo items; getIcon returns
     * icons[i] for a match on iconNames[i].
     */
    private static final String[] iconNames = new String[]{
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))
    };
    /**
     * Keys for localized texts plus layout constraints: 0 and 1 are the titles for a new and an
     * existing annotation, 2, 3 and 4 the cancel, OK and remove labels, 6 and 8 the notes and
     * symbol labels, and 5, 7 and 9 are passed to Container.add.
     */
    private static final String[] strings = new String[]{
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars(""))
    };
    /**
     * Stays null until buildCombo runs populateIcons; getIcon checks this to decide whether to
     * build the combo.
     */
    private static ImageIcon[] icons = null;

    public ShadowDialog() throws HeadlessException {
        super(SPVFrame.instance);
        // Modal, so the setVisible(true) call in show does not return until actionPerformed hides
        // the dialog.
        this.setModal(true);
        this.setResizable(false);
        this.getContentPane().setLayout(new BoxLayout(this.getContentPane(), BoxLayout.Y_AXIS));
        this.buildLayout();
        this.getContentPane().add(panel, strings[9]);
        this.pack();
        // Keeps the packed height and adds 25 pixels to the packed width.
        this.setSize(this.getWidth() + 25, this.getHeight());
        // Hiding instead of disposing lets show reuse the same instance and its static components.
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildLayout() {
        // A new panel is built on each call, while the combo and notes area below are reused when
        // they already exist.
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel annotationLabel = new JLabel(LocalizedStrings.getLocalizedText(strings[8]));
        annotationLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The combo can already exist because getIcon builds it without creating a dialog.
        if (combo == null) {
            buildCombo();
        }

        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel symbolPanel = new JPanel();
        symbolPanel.setLayout(new BoxLayout(symbolPanel, BoxLayout.LINE_AXIS));
        symbolPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        symbolPanel.add(annotationLabel);
        symbolPanel.add(Box.createHorizontalStrut(10));
        symbolPanel.add(combo);
        symbolPanel.add(Box.createHorizontalGlue());
        panel.add(Box.createVerticalStrut(10));
        panel.add(symbolPanel);
        panel.add(Box.createVerticalStrut(10));
        if (notesArea == null) {
            // 5 rows by 40 columns sets the preferred size of the notes area inside its scroll
            // pane.
            notesArea = new JTextArea(5, 40);
        }

        JLabel notesLabel = new JLabel(LocalizedStrings.getLocalizedText(strings[6]));
        notesLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane notesScroll = new JScrollPane(notesArea);
        notesScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel notesPanel = new JPanel();
        notesPanel.setLayout(new BoxLayout(notesPanel, BoxLayout.Y_AXIS));
        notesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        notesPanel.add(notesLabel);
        notesPanel.add(Box.createVerticalStrut(5));
        notesPanel.add(notesScroll);
        panel.add(notesPanel);
        panel.add(Box.createVerticalStrut(10));
        JButton cancelButton = AppUtils.createButton(LocalizedStrings.getLocalizedText(strings[2]), this);
        JButton okButton = AppUtils.createButton(LocalizedStrings.getLocalizedText(strings[3]), this);
        // Kept in a field so setAnnotation can enable it for existing annotations and disable it
        // for new ones.
        this.removeButton = AppUtils.createButton(LocalizedStrings.getLocalizedText(strings[4]), this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(this.removeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        Container container = this.getContentPane();
        container.add(panel, strings[5]);
        container.add(buttonPanel, strings[7]);
        // Pressing Enter activates OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    private static void buildCombo() {
        // Width, preferred and maximum size are all fixed at 50 by 20, so BoxLayout cannot stretch
        // the combo or its cells.
        combo = new JComboBox();
        Dimension dimension = new Dimension(50, 20);
        combo.setSize(dimension);
        combo.setPreferredSize(dimension);
        combo.setMaximumSize(dimension);
        IconRenderer renderer = new IconRenderer();
        renderer.setMaximumSize(dimension);
        renderer.setSize(dimension);
        renderer.setPreferredSize(dimension);
        combo.setRenderer(renderer);
        populateIcons();
    }

    private static void populateIcons() {
        // In display mode 0 every name is loaded; in any other mode the loop stops after index 0,
        // leaving the other icon slots null and the combo with one item.
        int displayMode =  AppConstants.displayMode;
        String iconPath = AppUtils.getSubDirectory();
        icons = new ImageIcon[iconNames.length];

        for(int i = 0; i < iconNames.length; ++i) {
            String iconName = iconNames[i];
            // The subdirectory text is joined to the name without a separator, so it must already
            // end with one.
            icons[i] = new ImageIcon(iconPath + iconName);
            // The combo holds the name strings, and setAnnotation and getSelectedItem compare and
            // return those names.
            combo.addItem(iconName);
            if (displayMode != 0) {
                break;
            }
        }

    }

    public void actionPerformed(ActionEvent event) {
        // Buttons are told apart by their localized label text, so the cancel, OK and remove
        // labels must differ. Hiding the dialog returns control to the caller blocked in show.
        int displayMode =  AppConstants.displayMode;
        String command = event.getActionCommand();
        if (command.equals(LocalizedStrings.getLocalizedText(strings[2]))) {
            result = 2;
            if (displayMode == 0) {
                this.setVisible(false);
                return;
            }
        }

        if (command.equals(LocalizedStrings.getLocalizedText(strings[3]))) {
            result = 1;
            if (displayMode == 0) {
                this.setVisible(false);
                return;
            }
        }

        // A command matching no label leaves result unchanged, but the dialog is still hidden.
        if (command.equals(LocalizedStrings.getLocalizedText(strings[4]))) {
            result = 3;
        }

        this.setVisible(false);
    }

    public static void show(ShadowTarget shadowTarget, Annotation annotation) {
        if (instance == null) {
            instance = new ShadowDialog();
        }

        instance.setTarget(shadowTarget);
        instance.setAnnotation(annotation);
        // If SPVFrame.instance is null, getFrameForComponent returns JOptionPane's shared root
        // frame.
        Frame parentFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(parentFrame);
        instance.setVisible(true);
    }

    private void setTarget(ShadowTarget shadowTarget) {
        this.target = shadowTarget;
    }

    private void setAnnotation(Annotation annotation) {
        int displayMode =  AppConstants.displayMode;
        this.annotation = annotation;
        // Title key 0 marks a new annotation and key 1 an existing one.
        this.setTitle(annotation == null ? LocalizedStrings.getLocalizedText(strings[0]) : LocalizedStrings.getLocalizedText(strings[1]));
        if (annotation != null) {
            for(int i = 0; i < combo.getItemCount(); ++i) {
                // An exact, case-sensitive match against the symbol; if no item matches, the
                // previous selection stays. Example: a symbol equal to item 3 selects index 3.
                if (combo.getItemAt(i).equals(annotation.getSymbol())) {
                    combo.setSelectedIndex(i);
                }

                if (displayMode != 0) {
                    break;
                }
            }

            notesArea.setText(annotation.getNotes());
            this.removeButton.setEnabled(true);
            if (displayMode == 0) {
                return;
            }
        }

        // Blank state for a new annotation. setSelectedIndex(0) throws IllegalArgumentException if
        // the combo has no items.
        combo.setSelectedIndex(0);
        notesArea.setText("");
        this.removeButton.setEnabled(false);
    }

    public static long getAnnotationValue() {
        // 0 stands for "no existing annotation". show must have run first, or instance is null.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedItem() {
        // Requires a selected item; the combo must exist and hold at least one entry.
        return combo.getSelectedItem().toString();
    }

    public static String getNotes() {
        return notesArea.getText();
    }

    public static ImageIcon getIcon(String symbol) {
        int displayMode =  AppConstants.displayMode;
        if (icons == null) {
            buildCombo();
        }

        for(int i = 0; i < iconNames.length; ++i) {
            // Unlike setAnnotation, this match ignores case; null is returned when nothing
            // matches.
            if (iconNames[i].equalsIgnoreCase(symbol)) {
                return icons[i];
            }

            if (displayMode != 0) {
                break;
            }
        }

        return null;
    }

    static ImageIcon[] getIcons() {
        // Returns the shared array itself, so a caller's changes are seen by getIcon.
        return icons;
    }

    static JComboBox getCombo() {
        return combo;
    }

    // first step of decoding the masked string constants
    private static char[] toXorChars(String input) {
        // Only a one-character input is changed here; longer arrays come back untouched, and the
        // change is made in the caller's array.
        char[] as = input.toCharArray();
        int len = as.length;
        if (len < 2) {
            switch (len) {
                case 0:  return as;
                case 1:  as[0] = (char)(as[0] ^ 39); break;
            }
        }

        return as;
    }

    // XORs every char with a key cycling over five values
    private static String xorToString(char[] chars) {
        // The key comes from the position modulo 5: at i = 7, 7 % 5 = 2, so the key is 4 and 'A'
        // (65) becomes 'E' (69). Applying the same XOR again restores the char. The array is
        // changed in place, and the result is interned so equal constants share one String.
        int n = chars.length;
        int i = 0;

        while (i < n) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 39;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
            ++i;
        }

        return (new String(chars)).intern();
    }
}

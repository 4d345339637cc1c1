package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Quantity;
import com.brabeza.ShadowTarget;
import com.brabeza.Unit;

public class EntryPanel extends FormPanel implements ActionListener {
    public static int decimalPlaces = 2;
    private static final String pagesCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String costCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String valueCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String resetCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String submitCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String helpCommand = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String minutesName = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String hoursName = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String daysName = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String weeksName = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String monthsName = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String idleLabel = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static final String activeLabel = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
    private static Vector<String> unitNames = new Vector<String>();

    static {
        unitNames.add(minutesName);
        unitNames.add(hoursName);
        unitNames.add(daysName);
        unitNames.add(weeksName);
        unitNames.add(monthsName);
    }

    private static EntryPanel instance = null;

    private static FormPanel choicePanel = null;
    private static FormPanel pagesFormPanel = null;
    private static FormPanel costFormPanel = null;
    private static FormPanel totalFormPanel = null;

    private static FormPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;
    private static JButton submitButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;

    private static JButton nextButton = null;
    private static ShadowTarget currentData = null;

    private static int mode = 1;

    private static Dimension panelSize = new Dimension(680, 22);

    private static FormPanel dateRow = null;
    private static FormPanel typeRow = null;
    private static FormPanel valueRow = null;
    private static FormPanel unitRow = null;
    private static FormPanel actionRow = null;
    private static FormPanel titleRow = null;

    private static DateField dateField = null;
    private static DateField secondDateField = null;
    private static NumberField amountField = null;
    private static NumberField valueField = null;
    private static JComboBox unitCombo = new JComboBox();

    private static JLabel dateHint = null;
    private static JLabel secondDateHint = null;

    private static final Dimension labelSize = new Dimension((int) AppUtils.scaleByFontScale(180), 22);
    private static final Dimension buttonSize = new Dimension((int) AppUtils.scaleByFontScale(60), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    public static boolean verbose = false;

    private static final String[] messageTable = {xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars(""))};

    // First step of decoding an obfuscated string constant
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 5;
        }
        return chars;
    }

    // Second step of decoding: XOR with a repeating five-value key
    private static String xorToString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c ^= 11;
                    break;
                case 1:
                    c ^= 'f';
                    break;
                case 2:
                    c ^= '8';
                    break;
                case 3:
                    c ^= 'l';
                    break;
                case 4:
                    c ^= 5;
                    break;
            }
            chars[i] = c;
        }
        return new String(chars).intern();
    }

    public EntryPanel(Dimension size, int n, int series) {
        super(size, n, series);
        choicePanel = new FormPanel(new Dimension(1000, (int) size.getHeight()), n, series);
        pagesFormPanel = new FormPanel(size, n, series);
        costFormPanel = new FormPanel(size, n, series);
        totalFormPanel = new FormPanel(size, n, series);

        // Static reference
        instance = this;

        dateField = new DateField(this, null);
        secondDateField = new DateField(this, null);

        buildLayout();
    }

    private void buildLayout() {
        dateRow = new FormPanel(panelSize, 0);
        typeRow = new FormPanel(panelSize, 0);
        valueRow = new FormPanel(panelSize, 0);
        unitRow = new FormPanel(panelSize, 0);
        actionRow = new FormPanel(panelSize, 0);
        titleRow = new FormPanel(panelSize, 0);
       
        submitButton = AppUtils.createButton(submitCommand, this);

        buttonPanel = new FormPanel(panelSize, 0);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        EntryAction action = new EntryAction(this, idleLabel);
        nextButton = new JButton(action);
       
        helpButton = AppUtils.createButton(helpCommand, this);

        backButton = AppUtils.createButton(resetCommand, this);
        mode = 0;
        refreshMode();

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);            
    }

    private static String currentDatePattern() {
        SimpleDateFormat shortFormat = DateFormats.createShortFormat();
        String pattern = shortFormat.toPattern();
        return messageTable[10] + pattern.toLowerCase() + messageTable[9];
    }

    private static void refreshMode() {
        setMode(mode);
    }

    public static void setMode(int newMode) {
        boolean localVerbose = verbose;
        mode = newMode;
        instance.setVisible(false);
        instance.removeAll();
        SimpleDateFormat shortFormat = DateFormats.createShortFormat();
        String firstHint = shortFormat.toPattern();
        dateHint = new JLabel(messageTable[10] + firstHint.toLowerCase() + messageTable[9]);
        secondDateHint = new JLabel(messageTable[10] + firstHint.toLowerCase() + messageTable[9]);
        titleRow.removeAll();
        dateRow.removeAll();
        typeRow.removeAll();
        valueRow.removeAll();
        unitRow.removeAll();
        actionRow.removeAll();
        clearMessages();

        // With the verbose flag set, each form also builds the following ones
        switch (newMode) {
            case 0:
                buildChoiceForm();
                if (!localVerbose) {
                    break;
                }
           
            case 1:
                buildPagesForm();
                if (!localVerbose) {
                    break;
                }
            case 2:
                buildCostForm();
                if (!localVerbose) {
                    break;
                }
            case 3:
                buildTotalForm();
        }

        refreshButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    private Date parseDate(String text) {
        Date date = null;

        if (null != text && text.length() != 0) {
            SimpleDateFormat format = DateFormats.createShortFormat();
            format.setLenient(false);

            for (;;) {
                try {
                    date = format.parse(text); break;
                } catch (ParseException pe) {
                    // Invalid date
                    AppLog.warn(LocalizedStrings.getLocalizedText(messageTable[0]));
                    return null;
                }
            }
        } else {
            // Null or empty value
            AppLog.warn(LocalizedStrings.getLocalizedText(messageTable[0]));
            return null;
        }

        return date;
    }

    private static void clearMessages() {
        nextButton.setText(idleLabel);
        EntryNote.setText("");
    }

    public static void checkTrial() {
        if (Preferences.getInstance().isRestricted() || Preferences.getInstance().getRegistrationKey().equals("")) {
            AppLog.log(20, messageTable[17]);

            FrameControl.close(SPVFrame.instance, 3);
        }
    }

    private static void buildChoiceForm() {
        choicePanel.removeAll();
        titleRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[11]));
        titleRow.addSpacer();
        Font bodyFont = titleRow.getFont();
        Font titleFont = new Font(bodyFont.getName(), Font.BOLD, bodyFont.getSize());
        String userName = SPVFrame.getCurrentUser().getName();
        SizedLabel titleLabel = new SizedLabel(userName, labelSize, titleFont);
        titleRow.addSizedLabel(titleLabel);
        SizedLabel dateCaption = new SizedLabel(LocalizedStrings.getLocalizedText(messageTable[13]), labelSize,
                new Font(bodyFont.getName(), Font.ITALIC, bodyFont.getSize()));
        dateRow.addSizedLabel(dateCaption);

        JRadioButton pagesRadio = typeRow.addRadioButton(pagesCommand, false);
        JRadioButton costRadio = valueRow.addRadioButton(costCommand, false);
        JRadioButton valueRadio = unitRow.addRadioButton(valueCommand, false);

        modeGroup = new ButtonGroup();
        modeGroup.add(pagesRadio);
        modeGroup.add(costRadio);
        modeGroup.add(valueRadio);

        choicePanel.setLayout(new BoxLayout(choicePanel, BoxLayout.Y_AXIS));
        choicePanel.add(titleRow);
        choicePanel.add(dateRow);
        choicePanel.add(typeRow);
        choicePanel.add(valueRow);
        choicePanel.add(unitRow);

        submitButton.setText(LocalizedStrings.getLocalizedText(messageTable[12]));
        buttonPanel.add(backButton);

        instance.add(choicePanel);
    }

    private static void buildPagesForm() {
        FormPanel form = pagesFormPanel;
        dateRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[16]));
        dateRow.add(AppUtils.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppUtils.createHorizontalGap());
        String firstHint = currentDatePattern();
        dateRow.addLabel(firstHint);
        typeRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[13]));

        JRadioButton durationRadio = valueRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[5]), false);
        valueRow.add(AppUtils.createHorizontalGap());
        amountField = valueRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        valueRow.add(AppUtils.createHorizontalGap());
        unitCombo = valueRow.addComboBox(unitNames, hoursName);

        JRadioButton endDateRadio = unitRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[15]), false);
        valueField = new NumberField("", 6);
        unitRow.add(AppUtils.createHorizontalGap());
        unitRow.add(valueField);
        unitRow.add(AppUtils.createHorizontalGap());
        unitRow.add(secondDateHint);

        modeGroup = new ButtonGroup();
        modeGroup.add(durationRadio);
        modeGroup.add(endDateRadio);

        actionRow.add(nextButton);

        form.add(dateRow);
        form.add(typeRow);
        form.add(valueRow);
        form.add(unitRow);
        form.add(Box.createRigidArea(spacerSize));
        form.add(actionRow);

        submitButton.setText(submitCommand);
        buttonPanel.remove(backButton);
        instance.add(form);
    }

    private static void buildCostForm() {
        FormPanel form = costFormPanel;
        dateRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[18]));
        dateRow.add(AppUtils.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppUtils.createHorizontalGap());
        dateRow.add(dateHint);

        typeRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[13]));

        JRadioButton percentRadio = valueRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[4]), false);
        valueRow.add(AppUtils.createHorizontalGap());
        amountField = valueRow.addNumberField("", 0, 100, 10);
        valueRow.add(AppUtils.createHorizontalGap());
        valueRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[21]));

        JRadioButton amountRadio = unitRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[23]), false);
        unitRow.add(AppUtils.createHorizontalGap());
        valueField = unitRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        unitRow.add(AppUtils.createHorizontalGap());
        unitRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[22]));
        unitRow.add(AppUtils.createHorizontalGap());
        unitCombo = unitRow.addComboBox(unitNames, hoursName);
        unitRow.add(AppUtils.createHorizontalGap());
        unitRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[20]));

        modeGroup = new ButtonGroup();
        modeGroup.add(percentRadio);
        modeGroup.add(amountRadio);

        actionRow.add(nextButton);

        form.add(dateRow);
        form.add(typeRow);
        form.add(valueRow);
        form.add(unitRow);
        form.add(Box.createRigidArea(spacerSize));
        form.add(actionRow);

        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(form);
    }

    private static void buildTotalForm() {
        FormPanel form = totalFormPanel;
        dateRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[18]));
        dateRow.add(AppUtils.createHorizontalGap());
        dateRow.add(dateField);
        dateRow.add(AppUtils.createHorizontalGap());
        dateRow.add(dateHint);

        typeRow.addLabel(LocalizedStrings.getLocalizedText(messageTable[13]));

        JRadioButton secondDateRadio = valueRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[3]), false);
        valueRow.add(AppUtils.createHorizontalGap());
        valueRow.add(secondDateField);
        valueRow.add(AppUtils.createHorizontalGap());
        valueRow.add(secondDateHint);

        JRadioButton totalRadio = unitRow.addRadioButton(LocalizedStrings.getLocalizedText(messageTable[19]), false);
        unitRow.add(AppUtils.createHorizontalGap());
        valueField = unitRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        unitRow.add(AppUtils.createHorizontalGap());
        unitCombo = unitRow.addComboBox(unitNames, hoursName);

        modeGroup = new ButtonGroup();
        modeGroup.add(secondDateRadio);
        modeGroup.add(totalRadio);

        actionRow.add(nextButton);

        form.add(dateRow);
        form.add(typeRow);
        form.add(valueRow);
        form.add(unitRow);
        form.add(Box.createRigidArea(spacerSize));
        form.add(actionRow);

        submitButton.setText(submitCommand);
        buttonPanel.add(backButton);
        instance.add(form);
    }

    public static void resetForm() {
        mode = 0;
        clearFields();
        refreshMode();
    }

    public static void setCurrentData(ShadowTarget data) {
        currentData = data;
    }

    private static void clearFields() {
        if (null != dateField) {
            dateField.setText("");
        }

        if (null != secondDateField) {
            secondDateField.setText("");
        }

        if (null != amountField) {
            amountField.setText("");
        }

        if (null != valueField) {
            valueField.setText("");
        }

        if (null != unitCombo && unitCombo.getItemCount() > 0) {
            unitCombo.setSelectedIndex(0);
        }
    }

    private boolean submitEntry() {
        boolean localVerbose = verbose;
        Date date = null;
        int size = 0;
        double value = 0.0;

        EntryRecord entry = new EntryRecord();
        entry.setTarget(currentData);

        date = parseDate(dateField.getText());
        ButtonModel model = modeGroup.getSelection();
        if (null == model) {
            AppLog.error(messageTable[1]);
            return false;
        }

        String command = model.getActionCommand();
        if (null == command) {
            // Selected button has no command
            return false;
        }

        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }

        entry.setNote(EntryNote.getText());

        // With the verbose flag set, each case also runs the following ones
        switch (mode) {
            case 1: {
                entry.setStartDate(date);

                if (command.equals(LocalizedStrings.getLocalizedText(messageTable[5]))) {
                    Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
                    String text = amountField.getText();
                    if (text.length() == 0) {
                        AppLog.error(messageTable[8]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    size = Integer.parseInt(text);
                    entry.setDuration(new Quantity(size, unit, SPVFrame.getCurrentUser()));
                    if (!localVerbose) {
                        break;
                    }
                }

           
                date = parseDate(valueField.getText());
                if (null == date) {
                    valueField.requestFocusInWindow();
                    return false;
                }

                entry.setEndDate(date);
                if (!localVerbose) {
                    break;
                }
            }
           
            case 2: {
                entry.setDate(date);
                if (command.equals(LocalizedStrings.getLocalizedText(messageTable[4]))) {
                    String text = amountField.getText();
                    if (text.length() == 0) {
                        AppLog.error(messageTable[7]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    entry.setPercent(Integer.parseInt(text));
                    if (!localVerbose) {
                        break;
                    }
                }

               
                Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
                String text = valueField.getText();
                if (text.length() == 0) {
                    AppLog.error(messageTable[8]);
                    valueField.requestFocusInWindow();
                    return false;
                }
                value = Double.parseDouble(text);
                entry.setAmount(new Quantity(value, unit, SPVFrame.getCurrentUser()));
                if (!localVerbose) {
                    break;
                }
            }
           
            case 3: {
                entry.setDate(date);
                if (command.equals(LocalizedStrings.getLocalizedText(messageTable[3]))) {
                    date = parseDate(secondDateField.getText());
                    if (null == date) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }

                    entry.setSecondDate(date);
                    if (!localVerbose) {
                        break;
                    }
                }

               
                Unit unit = Unit.getInstance(unitCombo.getSelectedIndex());
                String text = valueField.getText();
                if (text.length() == 0) {
                    AppLog.error(messageTable[2]);
                    valueField.requestFocusInWindow();
                    return false;
                }

                value = Double.parseDouble(text);
                entry.setTotal(new Quantity(value, unit, SPVFrame.getCurrentUser()));
                break;
            }
        }

        ArrayList<String> issues = entry.apply(currentData);
        if (issues.isEmpty()) {
            AppLog.show(10, LocalizedStrings.getLocalizedText(messageTable[6]) + " " + entry.describe());
            clearMessages();
            return true;
        }

        String message = issues.get(0);
        AppLog.show(10, message);
       
        return false;
    }

    public void actionPerformed(ActionEvent event) {
        boolean localVerbose = verbose;
        SPVFrame.beginBusy();

        String command = event.getActionCommand();
        if (command.equals(submitCommand)) {
           
            switch (mode) {
                case 0:
                    ButtonModel model = modeGroup.getSelection();
                    if (null == model) {
                        break;
                    }

                    String choice = model.getActionCommand();
                    chooseMode: {
                        if (choice.equals(pagesCommand)) {
                            mode = 1;
                            if (!localVerbose) {
                                break chooseMode;
                            }
                        }

                        if (choice.equals(costCommand)) {
                            mode = 2;
                            if (!localVerbose) {
                                break chooseMode;
                            }
                        }

                        if (!choice.equals(valueCommand)) {
                            break;
                        }
                        mode = 3;
                    }

                    refreshMode();
                    if (!localVerbose) {
                        break;
                    }

                default:
                    if (submitEntry()) {
                        resetForm();
                    }
            }

            if (!localVerbose) {
                SPVFrame.endBusy();
                return;
            }
        }

        if (command.equals(resetCommand)) {
            setMode(0);
            if (!localVerbose) {
                SPVFrame.endBusy();
                return;
            }
        }

        if (command.equals(helpCommand)) {
            String jvm = AppUtils.buildJvmArgs();

            jvm = jvm + messageTable[14];
            AppUtils.validate(jvm);
        }

        SPVFrame.endBusy();
    }

    private static void refreshButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        }

        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
       
        buttonPanel.add(submitButton);
    }

    static void setButtonLabel(boolean isActive) {
        nextButton.setText(isActive ? activeLabel : idleLabel);
    }

    static Dimension getFieldSize() {
        return buttonSize;
    }
}

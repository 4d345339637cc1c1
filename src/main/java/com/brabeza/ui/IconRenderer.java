package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Draws an annotation symbol of the symbol box as its icon. */
public class IconRenderer extends JLabel implements ListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
        setIcon(ShadowDialog.getIcon((String) value));
        setOpaque(isSelected);
        setBackground(list.getSelectionBackground());
        return this;
    }
}

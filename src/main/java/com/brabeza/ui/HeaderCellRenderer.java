package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer {
    private static final String borderKey;
    final int rowHeight;
    final SPVFrame frame;

    static {
        borderKey = xorDecode("".toCharArray());
    }

    HeaderCellRenderer(SPVFrame frame, int rh) {
        super();
        this.frame = frame;
        this.rowHeight = rh;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (null != table) {
            JTableHeader header = table.getTableHeader();
            if (null != header) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        setText((value == null) ? "" : value.toString());
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, this.rowHeight);
    }

    // strings are stored masked with a repeating five-value key
    private static String xorDecode(char[] data) {
        char[] bytes = data;
        for (int i = 0; i < bytes.length; ++i) {
            int mask = 0;
            switch (i % 5) {
                case 0:
                    mask = 0x2f;
                    break;
                case 1:
                    mask = 0x6f;
                    break;
                case 2:
                    mask = 0x7f;
                    break;
                case 3:
                    mask = 0x5;
                    break;
                default:
                    mask = 0x53;
                    break;
            }
            bytes[i] = (char) (((int) bytes[i]) ^ mask);
        }
        return (new String(bytes)).intern();
    }
}

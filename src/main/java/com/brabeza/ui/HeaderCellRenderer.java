/*
 * Renders table cells so they look like the table's own header. Each call copies the header's
 * foreground, background and font, shows the value's text, and sets a border that UIManager holds
 * under a key decoded once when the class loads. getPreferredSize keeps the label's computed width
 * but fixes the height to the row height passed to the constructor. The same label is returned for
 * every cell, so anything a call does not set again carries over from the previous cell.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

class HeaderCellRenderer extends DefaultTableCellRenderer {
    private static final String borderKey;
    /**
     * Height reported by getPreferredSize for every cell, whatever the font or text.
     */
    final int rowHeight;
    final SPVFrame frame;

    static {
        borderKey = xorDecode("".toCharArray());
    }

    HeaderCellRenderer(SPVFrame frame, int rowHeight) {
        super();
        this.frame = frame;
        this.rowHeight = rowHeight;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // When the table or its header is null, the colours and font from the previous call stay
        // in place.
        if (null != table) {
            JTableHeader header = table.getTableHeader();
            if (null != header) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        // A null value shows as an empty label instead of the text "null".
        setText((value == null) ? "" : value.toString());
        // UIManager.getBorder gives null when no border is registered under the key, which leaves
        // the label with no border.
        setBorder(UIManager.getBorder(borderKey));
        return this;
    }

    @Override
    public Dimension getPreferredSize() {
        // Only the height is replaced: a label that wants 80x16 with rowHeight 24 reports 80x24.
        Dimension d = super.getPreferredSize();
        return new Dimension(d.width, this.rowHeight);
    }

    // strings are stored masked with a repeating five-value key
    private static String xorDecode(char[] data) {
        // XOR is its own inverse, so the same masks both encode and decode; for example, index 7
        // uses 7 % 5 = 2, the third mask.
        for (int i = 0; i < data.length; ++i) {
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
            data[i] = (char) (data[i] ^ mask);
        }
        return new String(data).intern();
    }
}

/*
 * Looks up user-visible text in a resource bundle. The bundle's base name, the keys and the
 * message parts are held in a table of strings decoded once by the static initializer.
 * getLocalizedText is the common path: the other helpers pick a key from the table, pass it
 * through, and turn the result into yes/no text or a labelled count. When the bundle's locale
 * equals LocaleConstants.recodedLocale, each value is re-decoded with a second charset from the
 * table. A missing bundle or key shows an error dialog and ends the process.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class LocalizedStrings {

    /**
     * Holds the three elements added by the static initializer.
     */
    public static Vector<String> entries;

    /**
     * Entry 3 is the bundle base name, entry 5 a charset name, entries 4, 6 and 7 message parts,
     * and entries 8 to 11 the count labels.
     */
    private static final String[] encodedStrings;
    /**
     * Value of a system property read at class load; it is null when the property is not set, and
     * keeps the initial assignment when the lookup throws.
     */
    public static final String fileSeparator;
    public static boolean debugFlag;

    /**
     * A null argument throws NullPointerException when it is unboxed.
     */
    public static String toLocalizedBoolean(Boolean predicateObj) {
        if (predicateObj.booleanValue())
            return getLocalizedText(encodedStrings[0]);
        else
            return getLocalizedText(encodedStrings[2]);
    }

    /**
     * Case is ignored, and the input may match either the localized text for entry 0 or entry 1
     * taken as it stands, without a bundle lookup; null input throws NullPointerException.
     */
    public static boolean isAffirmative(String predicateStr) {
        predicateStr = predicateStr.toLowerCase();
        return predicateStr.equals(getLocalizedText(encodedStrings[0]).toLowerCase()) || predicateStr.equals(encodedStrings[1].toLowerCase());
    }

    public static String getLocalizedText(String keyStr) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[3]);
            String localizedStr = bundle.getString(keyStr);
            if (null == localizedStr)
                return "";
            Locale currentLocale = bundle.getLocale();
            // Each character is turned back into one byte (characters above 0xFF become '?'), and
            // the bytes are then decoded with the charset named at entry 5.
            if (currentLocale.equals(LocaleConstants.recodedLocale)) {
                try {
                    localizedStr = new String(localizedStr.getBytes("ISO-8859-1"), encodedStrings[5]);
                } catch (UnsupportedEncodingException usex) {
                    // For an unknown charset name the failure is only logged, and the value is
                    // returned without recoding.
                    AppLog.error(encodedStrings[4]+ currentLocale.getLanguage());
                }
            }
            return localizedStr;
        } catch (MissingResourceException e) {
            // The dialog has no parent window; the return after System.exit is never reached but
            // the compiler requires it.
            JOptionPane.showMessageDialog(null, encodedStrings[6] + e.getMessage(), encodedStrings[7], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return "";
        }
    }

    /**
     * With debugFlag false, returns the index of the first element equal to target, or -1 when
     * there is none or either argument is null; {"a","b","b"} with "b" gives 1, and a null element
     * throws NullPointerException.
     */
    public static int indexOfString(String[] dictionary, String target) {
        boolean debug = debugFlag;
        if (null != dictionary && null != target) {
            for (int i = 0; i < dictionary.length; ++i) {
                int equal = dictionary[i].equals(target) ? 1 : 0;
                if (debug)
                    return equal;
                if (equal != 0)
                    return i;
            }
        }
        return -1;
    }

    /**
     * With debugFlag false, categories 1, 2 and 3 take the labels at entries 11, 10 and 9, and any
     * other value takes entry 8; category 2 with number 5 gives the entry 10 label followed by "
     * 5".
     */
    public static String formatCount(int category, int number) {
        boolean debug = debugFlag;
        String localizedStr;
        switch (category) {
            case 1: {
                localizedStr = getLocalizedText(encodedStrings[11]);
                if (!debug)
                    break;
            }
            case 2: {
                localizedStr = getLocalizedText(encodedStrings[10]);
                if (!debug)
                    break;
            }
            case 3: {
                localizedStr = getLocalizedText(encodedStrings[9]);
                if (!debug)
                    break;
            }
            default: {
                localizedStr = getLocalizedText(encodedStrings[8]);
            }
        }
        return localizedStr + " " + Integer.toString(number);
    }

    static {
        entries = new Vector<String>();
        entries.add("");
        entries.add("");
        entries.add("");

        // Each entry first goes through toXorChars and then xorDecode, so single-character strings
        // get both masks.
        encodedStrings = new String[]{
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars("")),
                xorDecode(toXorChars(""))
        };
        debugFlag = false;
        String property = "";
        try {
            property = System.getProperty(xorDecode(toXorChars("")));
        } catch (Exception ignored) {
        }
        // A final static field must be assigned exactly once, so the value goes through a local
        // that the try block can set.
        fileSeparator = property;
    }

    // single-character strings carry an extra mask on their first char
    private static char[] toXorChars(String targetStr) {
        // Arrays of length 0 or 2 and more come back unchanged, and the loop body runs only once.
        // A single character has bit 0x20 flipped here, and xorDecode then applies its position-0
        // mask on top.
        char[] chars = targetStr.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2 || length == 0)
                return chars;
        } while (length == 0);
        chars[0] ^= 0x20;
        return chars;
    }

    // strings are stored masked with a repeating five-value key
    private static String xorDecode(char[] data) {
        // Same scheme as the other decoders in this package, but with a different set of mask
        // values.
        for (int i = 0; i < data.length; ++i) {
            int mask = 0;
            switch (i % 5) {
                case 0:
                    mask = 0x2e;
                    break;
                case 1:
                    mask = 0x12;
                    break;
                case 2:
                    mask = 0x74;
                    break;
                case 3:
                    mask = 0x3c;
                    break;
                default:
                    mask = 0x20;
                    break;
            }
            data[i] = (char) (data[i] ^ mask);
        }
        return new String(data).intern();
    }
}

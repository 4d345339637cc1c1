package com.brabeza.ui;

/**
 * A user preference kept in the user's preference store: getInstance() is the date separator,
 * the others the date format pattern and the short-date order key; the store also says whether the
 * copy is restricted and holds its registration key.
 */
public class Preferences {
    private static final java.util.prefs.Preferences store =
            java.util.prefs.Preferences.userNodeForPackage(Preferences.class);
    private static final Preferences instance = new Preferences("dateSeparator");
    private final String key;

    private Preferences(String key) {
        this.key = key;
    }

    public static Preferences getInstance() {
        return instance;
    }

    public static Preferences getDateFormatPreference() {
        return new Preferences("dateFormat");
    }

    public static Preferences getShortDatePreference() {
        return new Preferences("shortDateOrder");
    }

    public String getValue() {
        if (key.equals("dateFormat")) {
            return store.get(key, DateFormats.defaultPatternFor(getShortDatePreference().getValue()));
        }
        return store.get(key, key.equals("dateSeparator") ? "/" : "");
    }

    public boolean isRestricted() {
        return store.getBoolean("restricted", false);
    }

    public String getRegistrationKey() {
        return store.get("registrationKey", "");
    }
}

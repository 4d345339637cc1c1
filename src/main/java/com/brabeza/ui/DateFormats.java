/*
 * Builds a table of date patterns keyed by DateFormatType ids and uses it to format dates with
 * SimpleDateFormat according to stored preferences. At class load the static initializers read the
 * separator from Preferences. Each pattern is then either joined from datePartTokens with that
 * separator or built from a literal passed through xorChars and xorToString, and one FormatEntry
 * per id is registered in formatsByCode. refreshFormats re-reads the separator and rebuilds the
 * patterns that contain it, so a changed separator shows up only after it runs; formatAll calls it
 * itself. Lookups choose a pattern through FormatEntry.getPattern with a preference string, and
 * the public methods wrap it in a fresh SimpleDateFormat.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

    /**
     * Maps each DateFormatType value to its FormatEntry. The static block fills it and
     * refreshFormats overwrites entries one by one; this class never removes a key, so every id
     * registered at load stays present.
     */
    private static HashMap<Integer, FormatEntry> formatsByCode = new HashMap<Integer, FormatEntry>();
    /**
     * Read during class initialization, before the static block runs, because static initializers
     * execute in textual order; refreshFormats is the only place that reads it again.
     */
    private static String separator = Preferences.getInstance().getValue();

    /**
     * Each id below is the DateFormatType value used as a key in formatsByCode, and the String
     * fields after it hold the patterns stored in that id's FormatEntry. The pattern fields are
     * public and non-final, and refreshFormats reassigns the ones built with separator, so readers
     * see the values from the latest refresh.
     */
    public static final int dmyShortTimeId = DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static       String dmyShortTimePattern;
    public static       String mdyShortTimePattern;
    public static final int dmyShortId = DateFormatType.DD_MM_YY.getValue();
    public static       String dmyShortPattern;
    public static       String mdyShortPattern;
    public static final int dmyLongMonthTimeId = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static       String dmyLongMonthTimePattern;
    public static       String dmyLongMonthTimeParsePattern;
    public static final int dmyLongMonthId = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static       String dmyLongMonthPattern;
    public static       String dmyLongMonthParsePattern;
    public static final int dmyMonthAbbrTimeId = DateFormatType.DD_MMM_HH_MM.getValue();
    public static       String dmyMonthAbbrTimePattern;
    public static       String dmyMonthAbbrTimeParsePattern;
    public static final int dmyMonthAbbrId = DateFormatType.DD_MMM_YY.getValue();
    public static       String dmyMonthAbbrPattern;
    public static       String dmyMonthAbbrParsePattern;
    public static final int dayLongMonthId = DateFormatType.DD_MMMMM.getValue();
    public static       String dayLongMonthPattern;
    public static       String dayLongMonthParsePattern;
    public static final int dayMonthAbbrId = DateFormatType.DD_MMM.getValue();
    public static       String dayMonthAbbrPattern;
    public static       String dayMonthAbbrParsePattern;
    public static final int weekdayDmyShortTimeId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static       String weekdayDmyShortTimePattern;
    public static       String weekdayDmyShortTimeParsePattern;
    public static final int weekdayDmyShortId = DateFormatType.EEE_DD_MM_YY.getValue();
    public static       String weekdayDmyShortPattern;
    public static       String weekdayDmyShortParsePattern;
    public static final int weekdayDmyMonthAbbrId = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static       String weekdayDmyMonthAbbrPattern;
    public static       String weekdayDmyMonthAbbrParsePattern;
    public static final int weekdayTimeId = DateFormatType.EEE_HH_MM.getValue();
    public static       String weekdayTimePattern;
    public static final int dayMonthId = DateFormatType.DD_MM.getValue();
    public static       String dayMonthPattern;
    public static       String dayMonthParsePattern;
    public static final int dayId = DateFormatType.DD.getValue();
    public static       String dayPattern;
    public static final int timeId = DateFormatType.HH_MM.getValue();
    public static       String timePattern;
    public static final int weekdayDayMonthAbbrId = DateFormatType.EEE_DD_MMM.getValue();
    public static       String weekdayDayMonthAbbrPattern;
    public static       String weekdayDayMonthAbbrParsePattern;
    public static final int weekdayDayMonthId = DateFormatType.EEE_DD_MM.getValue();
    public static       String weekdayDayMonthPattern;
    public static       String weekdayDayMonthParsePattern;
    public static final int weekdayDayId = DateFormatType.EEE_DD.getValue();
    public static       String weekdayDayPattern;
    public static final int dmyFullId = DateFormatType.DD_MM_YYYY.getValue();
    public static       String dmyFullPattern;
    public static       String dmyFullParsePattern;
    public static final int ymdId = DateFormatType.YYYY_MM_DD.getValue();
    public static String ymdPattern;
    /**
     * Final but assigned in the static block, where it is set to dmyShortId; defaultPatternFor
     * reads the entry it names.
     */
    private static final int defaultFormatId;

    /**
     * Joined with separator to form most patterns, and also compared as preference strings in
     * matchCurrentFormatId and dateOrderOf. Indexes 0 to 2 are used only as preference values and
     * 3 to 9 only as pattern pieces. The array must stay declared above the static block, since
     * that block reads it and static initializers run in order.
     */
    private static final String[] datePartTokens = {
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")) };

    static {
        // The second pattern of each short entry uses the same three tokens with the first two
        // swapped; for example dmyShort joins tokens 5, 8, 7 while mdyShort joins 8, 5, 7, each
        // pair split by separator.
        dmyShortTimePattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[9];
        mdyShortTimePattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[9];
        dmyShortPattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[7];
        mdyShortPattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[7];
        // These patterns come from literals rather than tokens and contain no separator, which is
        // why refreshFormats leaves them untouched.
        dmyLongMonthTimePattern = xorToString(xorChars(""));
        dmyLongMonthTimeParsePattern = xorToString(xorChars(""));
        dmyLongMonthPattern = xorToString(xorChars(""));
        dmyLongMonthParsePattern = xorToString(xorChars(""));
        dmyMonthAbbrTimePattern = xorToString(xorChars(""));
        dmyMonthAbbrTimeParsePattern = xorToString(xorChars(""));
        dmyMonthAbbrPattern = xorToString(xorChars(""));
        dmyMonthAbbrParsePattern = xorToString(xorChars(""));
        dayLongMonthPattern = xorToString(xorChars(""));
        dayLongMonthParsePattern = xorToString(xorChars(""));
        dayMonthAbbrPattern = xorToString(xorChars(""));
        dayMonthAbbrParsePattern = xorToString(xorChars(""));
        // Weekday variants put token 4 first in the display pattern and tokens 3 then 5 first in
        // the second pattern, keeping the same last token: 4, 8, 9 against 3, 5, 9.
        weekdayDmyShortTimePattern = datePartTokens[4] + separator + datePartTokens[8]
                + separator + datePartTokens[9];
        weekdayDmyShortTimeParsePattern = datePartTokens[3] + separator + datePartTokens[5]
                + separator + datePartTokens[9];
        weekdayDmyShortPattern = datePartTokens[4] + separator + datePartTokens[8]
                + separator + datePartTokens[7];
        weekdayDmyShortParsePattern = datePartTokens[3] + separator + datePartTokens[5]
                + separator + datePartTokens[7];
        weekdayDmyMonthAbbrPattern = xorToString(xorChars(""));
        weekdayDmyMonthAbbrParsePattern = xorToString(xorChars(""));
        weekdayTimePattern = xorToString(xorChars(""));
        dayMonthPattern = datePartTokens[5] + separator + datePartTokens[8];
        dayMonthParsePattern = datePartTokens[8] + separator + datePartTokens[5];
        dayPattern = datePartTokens[5];
        timePattern = xorToString(xorChars(""));
        weekdayDayMonthAbbrPattern = xorToString(xorChars(""));
        weekdayDayMonthAbbrParsePattern = xorToString(xorChars(""));
        weekdayDayMonthPattern = datePartTokens[4] + separator + datePartTokens[8];
        weekdayDayMonthParsePattern = datePartTokens[3] + separator + datePartTokens[5];
        weekdayDayPattern = datePartTokens[4];
        dmyFullPattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[6];
        dmyFullParsePattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[6];
        ymdPattern = datePartTokens[6] + separator + datePartTokens[8]
                + separator + datePartTokens[5];
        // A final static field must be assigned exactly once in the initializer, so this
        // assignment has to stay here and cannot move into refreshFormats.
        defaultFormatId = dmyShortId;

        // Each entry takes the display pattern, then a second pattern, then its own id, so
        // entry.getId() can map a matched pattern back to its key in matchCurrentFormatId.
        formatsByCode.put(dmyShortTimeId, new FormatEntry(dmyShortTimePattern,
                mdyShortTimePattern, dmyShortTimeId));
        formatsByCode.put(dmyShortId, new FormatEntry(dmyShortPattern,
                mdyShortPattern, dmyShortId));
        formatsByCode.put(dmyLongMonthTimeId, new FormatEntry(
                dmyLongMonthTimePattern, dmyLongMonthTimeParsePattern,
                dmyLongMonthTimeId));
        formatsByCode.put(dmyLongMonthId, new FormatEntry(dmyLongMonthPattern,
                dmyLongMonthParsePattern, dmyLongMonthId));
        formatsByCode.put(dmyMonthAbbrTimeId, new FormatEntry(
                dmyMonthAbbrTimePattern, dmyMonthAbbrTimeParsePattern,
                dmyMonthAbbrTimeId));
        formatsByCode.put(dmyMonthAbbrId, new FormatEntry(dmyMonthAbbrPattern,
                dmyMonthAbbrParsePattern, dmyMonthAbbrId));
        formatsByCode.put(dayLongMonthId, new FormatEntry(dayLongMonthPattern,
                dayLongMonthParsePattern, dayLongMonthId));
        formatsByCode.put(dayMonthAbbrId, new FormatEntry(dayMonthAbbrPattern,
                dayMonthAbbrParsePattern, dayMonthAbbrId));
        formatsByCode.put(weekdayDmyShortTimeId, new FormatEntry(
                weekdayDmyShortTimePattern,
                weekdayDmyShortTimeParsePattern, weekdayDmyShortTimeId));
        formatsByCode.put(weekdayDmyShortId, new FormatEntry(
                weekdayDmyShortPattern, weekdayDmyShortParsePattern,
                weekdayDmyShortId));
        formatsByCode.put(weekdayDmyMonthAbbrId, new FormatEntry(
                weekdayDmyMonthAbbrPattern,
                weekdayDmyMonthAbbrParsePattern, weekdayDmyMonthAbbrId));
        // Entries without a separate second pattern pass the same string twice, so both pattern
        // slots hold an identical value.
        formatsByCode.put(weekdayTimeId, new FormatEntry(weekdayTimePattern,
                weekdayTimePattern, weekdayTimeId));
        formatsByCode.put(dayMonthId, new FormatEntry(dayMonthPattern,
                dayMonthParsePattern, dayMonthId));
        formatsByCode.put(dayId, new FormatEntry(dayPattern, dayPattern, dayId));
        formatsByCode.put(timeId, new FormatEntry(timePattern, timePattern,
                timeId));
        formatsByCode.put(weekdayDayMonthAbbrId, new FormatEntry(
                weekdayDayMonthAbbrPattern,
                weekdayDayMonthAbbrParsePattern, weekdayDayMonthAbbrId));
        formatsByCode.put(weekdayDayMonthId, new FormatEntry(
                weekdayDayMonthPattern, weekdayDayMonthParsePattern,
                weekdayDayMonthId));
        formatsByCode.put(weekdayDayId, new FormatEntry(weekdayDayPattern,
                weekdayDayPattern, weekdayDayId));
        formatsByCode.put(dmyFullId, new FormatEntry(dmyFullPattern, dmyFullParsePattern, dmyFullId));
        formatsByCode.put(ymdId, new FormatEntry(ymdPattern, ymdPattern, ymdId));
    }

    /**
     * Re-reads the separator and rebuilds every pattern that contains it, replacing the matching
     * entry in formatsByCode with a new FormatEntry. dayPattern, weekdayDayPattern and the
     * literal-based patterns contain no separator and need no rebuild. Each pattern field is
     * assigned before its put, because the new FormatEntry is built from the freshly assigned
     * fields.
     */
    static void refreshFormats() {
        boolean displayDebugInfo = DebugFlags.enabled;
        separator = Preferences.getInstance().getValue();
        dmyShortTimePattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[9];
        mdyShortTimePattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[9];
        formatsByCode.put(dmyShortTimeId, new FormatEntry(dmyShortTimePattern,
                mdyShortTimePattern, dmyShortTimeId));
        dmyShortPattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[7];
        mdyShortPattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[7];
        formatsByCode.put(dmyShortId, new FormatEntry(dmyShortPattern,
                mdyShortPattern, dmyShortId));
        weekdayDmyShortTimePattern = datePartTokens[4] + separator + datePartTokens[8]
                + separator + datePartTokens[9];
        weekdayDmyShortTimeParsePattern = datePartTokens[3] + separator + datePartTokens[5]
                + separator + datePartTokens[9];
        formatsByCode.put(weekdayDmyShortTimeId, new FormatEntry(
                weekdayDmyShortTimePattern,
                weekdayDmyShortTimeParsePattern, weekdayDmyShortTimeId));
        weekdayDmyShortPattern = datePartTokens[4] + separator + datePartTokens[8]
                + separator + datePartTokens[7];
        weekdayDmyShortParsePattern = datePartTokens[3] + separator + datePartTokens[5]
                + separator + datePartTokens[7];
        formatsByCode.put(weekdayDmyShortId, new FormatEntry(
                weekdayDmyShortPattern, weekdayDmyShortParsePattern,
                weekdayDmyShortId));
        dayMonthPattern = datePartTokens[5] + separator + datePartTokens[8];
        dayMonthParsePattern = datePartTokens[8] + separator + datePartTokens[5];
        formatsByCode.put(dayMonthId, new FormatEntry(dayMonthPattern,
                dayMonthParsePattern, dayMonthId));
        weekdayDayMonthPattern = datePartTokens[4] + separator + datePartTokens[8];
        weekdayDayMonthParsePattern = datePartTokens[3] + separator + datePartTokens[5];
        formatsByCode.put(weekdayDayMonthId, new FormatEntry(
                weekdayDayMonthPattern, weekdayDayMonthParsePattern,
                weekdayDayMonthId));
        dmyFullPattern = datePartTokens[5] + separator + datePartTokens[8]
                + separator + datePartTokens[6];
        dmyFullParsePattern = datePartTokens[8] + separator + datePartTokens[5]
                + separator + datePartTokens[6];
        formatsByCode.put(dmyFullId, new FormatEntry(dmyFullPattern, dmyFullParsePattern, dmyFullId));
        ymdPattern = datePartTokens[6] + separator + datePartTokens[8]
                + separator + datePartTokens[5];
        formatsByCode.put(ymdId, new FormatEntry(ymdPattern, ymdPattern, ymdId));
        if (SPVFrame.runFlag != 0) {
            DebugFlags.enabled = !displayDebugInfo;
        }
    }

    // Retrieve the formatter pattern that is used to display the date.
    static String patternFor(int formatId, String datePreference) {
        // An id missing from formatsByCode falls back to dmyShortPattern whatever datePreference
        // is; for example formatId -1, the not-found result of matchCurrentFormatId, yields
        // dmyShortPattern.
        FormatEntry entry = formatsByCode.get(formatId);
        return (null != entry) ? entry.getPattern(datePreference)
                : dmyShortPattern;
    }

    // Format the date using all formats that we support.
    static Vector<String> formatAll(Date date, String datePreference) {
        boolean displayDebugInfo = DebugFlags.enabled;
        // Refreshing first makes every string in the result use the current separator.
        refreshFormats();
        Vector<String> ret = new Vector<String>();

        // Results follow HashMap iteration order, which is not id order, so positions in the
        // returned Vector do not correspond to ids.
        for (FormatEntry entry : formatsByCode.values()) {
            if (displayDebugInfo)
                break;
            ret.add(formatWith(date, entry, datePreference));
        }
        return ret;
    }

    /**
     * Builds a new SimpleDateFormat on each call from the pattern the entry gives for the
     * preference.
     */
    private static String formatWith(Date date, FormatEntry entry, String datePreference) {
        return new SimpleDateFormat(entry.getPattern(datePreference))
                .format(date);
    }

    /**
     * Finds the registered entry whose pattern equals the stored date format preference by
     * comparing against each entry's pattern under preference tokens 0, 1 and 2. It returns the
     * first matching id, or -1 when none match. If several entries match, HashMap iteration order
     * decides which one wins. It does not refresh first, so it compares against the patterns from
     * the last refresh.
     */
    static int matchCurrentFormatId() {
        boolean displayDebugInfo = DebugFlags.enabled;
        String currentPattern = Preferences.getDateFormatPreference().getValue();
        int matchFormatId = -1;
        for (FormatEntry entry : formatsByCode.values()) {
            boolean matchesFirst = currentPattern.equals(entry.getPattern(datePartTokens[0]));
            if (displayDebugInfo)
                return matchesFirst ? 1 : 0;
            if (matchesFirst
                    || currentPattern.equals(entry
                    .getPattern(datePartTokens[1]))
                    || currentPattern.equals(entry
                    .getPattern(datePartTokens[2]))) {
                matchFormatId = entry.getId();
                break;
            }
        }
        return matchFormatId;
    }

    /**
     * Looks up the dmyShortId entry without a null check. The lookup always finds that key,
     * because both the static block and refreshFormats put it and nothing removes it.
     */
    static String defaultPatternFor(String datePreference) {
        return formatsByCode.get(defaultFormatId).getPattern(datePreference);
    }

    /**
     * Uses the stored preference string itself as the SimpleDateFormat pattern and bypasses
     * formatsByCode; an invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static String formatDefault(Date date) {
        String currentPattern = Preferences.getDateFormatPreference().getValue();
        return new SimpleDateFormat(currentPattern)
                .format(date);
    }

    /**
     * Takes the dmyShortId entry's pattern for the short date preference. That id is always
     * registered, so the patternFor fallback is never reached here.
     */
    public static String formatShortDate(Date date) {
        String current = Preferences.getShortDatePreference().getValue();
        return new SimpleDateFormat(patternFor(DateFormats.dmyShortId, current))
                .format(date);
    }

    /**
     * Works like formatShortDate but uses the dayMonthId entry, whose patterns join only two
     * tokens.
     */
    public static String formatMonthDate(Date date) {
        String current = Preferences.getShortDatePreference().getValue();
        return new SimpleDateFormat(patternFor(DateFormats.dayMonthId, current))
                .format(date);
    }

    /**
     * Returns a new formatter on each call, so each caller owns its instance and none is shared
     * between callers.
     */
    public static SimpleDateFormat createShortFormat() {
        String current = Preferences.getShortDatePreference().getValue();
        return new SimpleDateFormat(patternFor(DateFormats.dmyShortId, current));
    }

    /**
     * Delegates to createShortFormat, so it produces the same text as formatShortDate for the same
     * date and preference.
     */
    public static String formatWithShortFormat(Date date) {
        return createShortFormat().format(date);
    }

    /**
     * Token 1 maps to DMY and token 2 to MDY; every other string, token 0 included, falls through
     * to YMD. A null argument throws NullPointerException, because equals is called on it.
     */
    public static DateOrder dateOrderOf(String shortDatePreference) {
        if (shortDatePreference.equals(DateFormats.datePartTokens[1])) {
            return DateOrder.DMY;
        } else if (shortDatePreference.equals(DateFormats.datePartTokens[2])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    // Only single-character strings get the extra XOR on their first char.
    private static char[] xorChars(String plain) {
        // toCharArray returns a new array, so xorToString can change it in place without touching
        // the input string.
        char[] chars = plain.toCharArray();
        // Combined with the key 22 that xorToString applies at position 0, a one-character input
        // ends up XORed with 0x2E and then 0x16, a net mask of 0x38.
        if (chars.length == 1) {
            chars[0] ^= 0x2E;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5, cycling through 22, 4, 16,
     * 125, 46; for example, index 7 gives 7 % 5 = 2 and is XORed with 16. The array passed in is
     * modified, and the result is interned, so equal outputs share one String instance.
     */
    private static String xorToString(char[] xorChars) {
        for (int i = 0; i < xorChars.length; i++) {
            switch (i%5) {
                case 0: xorChars[i] ^= 22; break;
                case 1: xorChars[i] ^= 4; break;
                case 2: xorChars[i] ^= 16; break;
                case 3: xorChars[i] ^= 125; break;
                default: xorChars[i] ^= 46;
            }
        }
        return new String(xorChars).intern();
    }
}

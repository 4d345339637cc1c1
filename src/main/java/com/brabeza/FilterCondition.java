/*
 * Builds, prints, reads back and tests the filter conditions for project items. The static
 * factories wrap one date condition in a new list. parse turns the text that toString writes,
 * joined by RegistrationData.format, back into such a list, and looks group members up in the
 * given settings. matches then tests one item against a condition, and a condition never changes
 * once built.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * One condition of a filter: a field of the item (the FilterField order: status, type, date, level,
 * resource), an operator and up to two values. Date conditions compare the item's start..end period
 * with a window: OVERLAPS (the plain form), WITHIN (the exclusive form), COVERS (the matching form).
 */
public class FilterCondition {
    /**
     * Each index is the position of the field's name in fieldNames: toString writes
     * fieldNames[field] and parse finds the index again with indexOf, so the two must change
     * together.
     */
    public static final int STATUS = 0, TYPE = 1, DATE = 2, LEVEL = 3, RESOURCE = 4;
    static final String[] fieldNames = {"status", "type", "date", "level", "resource"};
    private static final String datePattern = "yyyy-MM-dd HH:mm:ss";
    /**
     * 86,400,000 ms, a fixed 24-hour day used for every day step here.
     */
    private static final long dayMillis = 24L * 60 * 60 * 1000;

    private final int field;
    private final ConditionOperator op;
    private final Object first;
    private final Object second;
    /**
     * False for windows made from the current time or period (forPeriod, matchingPeriod, presetB,
     * presetC); toString does not write it, so parse always sets true.
     */
    private final boolean fixed;

    public FilterCondition(int field, ConditionOperator op, Object first, Object second, boolean fixed) {
        this.field = field;
        this.op = op;
        this.first = first;
        this.second = second;
        this.fixed = fixed;
    }

    /**
     * Gives a fresh mutable list holding one DATE condition, so a caller can append further
     * conditions to it.
     */
    private static LinkedList<FilterCondition> of(ConditionOperator op, Date start, Date end, boolean fixed) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        list.add(new FilterCondition(DATE, op, start, end, fixed));
        return list;
    }

    public static LinkedList<FilterCondition> between(Date start, Date end) {
        return of(ConditionOperator.OVERLAPS, start, end, true);
    }

    public static LinkedList<FilterCondition> betweenCustom(Date start, Date end) {
        return of(ConditionOperator.WITHIN, start, end, true);
    }

    /** window from a given time: inclusive = items overlapping it, else items wholly inside it */
    public static LinkedList<FilterCondition> forRange(Date start, Date end, boolean inclusive) {
        return of(inclusive ? ConditionOperator.OVERLAPS : ConditionOperator.WITHIN, start, end, true);
    }

    /** window of the current period: kind 2 = overlapping it, 3 = wholly inside it */
    public static LinkedList<FilterCondition> forPeriod(int kind, Date start, Date end) {
        // Any kind other than 2 gives WITHIN, not only 3.
        return of(kind == 2 ? ConditionOperator.OVERLAPS : ConditionOperator.WITHIN, start, end, false);
    }

    public static LinkedList<FilterCondition> matchingRange(Date start, Date end) {
        return of(ConditionOperator.COVERS, start, end, true);
    }

    public static LinkedList<FilterCondition> matchingPeriod(Date start, Date end) {
        return of(ConditionOperator.COVERS, start, end, false);
    }

    public static LinkedList<FilterCondition> forDate(Date day) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(day);
        cal.set(cal.get(GregorianCalendar.YEAR), cal.get(GregorianCalendar.MONTH), cal.get(GregorianCalendar.DATE), 0, 0, 0);
        cal.set(GregorianCalendar.MILLISECOND, 0);
        // The window runs from local midnight to one second before the next midnight, e.g. a day
        // at 14:30 gives 00:00:00 to 23:59:59, the last instant the seconds-only datePattern can
        // print.
        return between(cal.getTime(), new Date(cal.getTimeInMillis() + dayMillis - 1000));
    }

    /** in progress now */
    public static LinkedList<FilterCondition> presetA() {
        Date now = new Date();
        // With from and to both now, OVERLAPS passes items whose start is at or before now and
        // whose end is at or after it.
        return between(now, now);
    }

    /** finished before now */
    public static LinkedList<FilterCondition> presetB() {
        // Only from is set; matches compares the item's end, or its start when it has no end, with
        // it.
        return of(ConditionOperator.BEFORE, new Date(), null, false);
    }

    /** not started yet */
    public static LinkedList<FilterCondition> presetC() {
        return of(ConditionOperator.AFTER, new Date(), null, false);
    }

    /** active in the next seven days */
    public static LinkedList<FilterCondition> presetD() {
        long now = System.currentTimeMillis();
        return forPeriod(2, new Date(now), new Date(now + 7 * dayMillis));
    }

    /** active in the last seven days */
    public static LinkedList<FilterCondition> presetE() {
        long now = System.currentTimeMillis();
        return forPeriod(2, new Date(now - 7 * dayMillis), new Date(now));
    }

    /** active in the next thirty days */
    public static LinkedList<FilterCondition> presetF() {
        long now = System.currentTimeMillis();
        return forPeriod(2, new Date(now), new Date(now + 30 * dayMillis));
    }

    /**
     * reads back what RegistrationData.format wrote; a plain name is a resource, and with custom set
     * it is the name of a custom resource group of data
     */
    public static LinkedList<FilterCondition> parse(String text, boolean custom, RegistrationData data) {
        LinkedList<FilterCondition> list = new LinkedList<FilterCondition>();
        if (custom) {
            list.add(new FilterCondition(RESOURCE, ConditionOperator.IN, text, data.getGroup(text), true));
            return list;
        }
        // An empty text still yields one empty part, so "" reads back as one IS_ANY_VALUE
        // condition, the form toString writes for it.
        for (String part : text.split(" & ")) {
            if (part.isEmpty()) {
                list.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));
                continue;
            }
            // The limit of 3 keeps spaces inside the value, e.g. "status equals In progress" gives
            // the value "In progress".
            String[] words = part.split(" ", 3);
            int field = Arrays.asList(fieldNames).indexOf(words[0]);
            // Text that is not a known field followed by an operator and a value is taken as a
            // bare resource name to match exactly.
            if (field < 0 || words.length < 3) {
                list.add(new FilterCondition(RESOURCE, ConditionOperator.EQUALS, part, null, true));
                continue;
            }
            ConditionOperator op = ConditionOperator.valueOf(words[1].toUpperCase(Locale.ROOT));
            if (op == ConditionOperator.IN) {
                // toString writes only the group name, so the members are looked up again;
                // getGroup gives an empty list for an unknown name, which then matches no item.
                list.add(new FilterCondition(field, op, words[2], data.getGroup(words[2]), true));
            } else if (field == DATE) {
                // The two dates are joined by " .. "; a single date, as BEFORE and AFTER write,
                // leaves the second value null.
                String[] dates = words[2].split(" \\.\\. ");
                list.add(new FilterCondition(field, op, parseDate(dates[0]),
                        dates.length > 1 ? parseDate(dates[1]) : null, true));
            } else {
                list.add(new FilterCondition(field, op, words[2], null, true));
            }
        }
        return list;
    }

    private static Date parseDate(String text) {
        try {
            // A new formatter per call, since SimpleDateFormat keeps mutable state; a
            // ParseException is turned unchecked so parse need not declare it.
            return new SimpleDateFormat(datePattern).parse(text);
        } catch (ParseException pe) {
            throw new IllegalArgumentException(pe.getMessage());
        }
    }

    /** text form, read back by parse */
    @Override
    public String toString() {
        if (op == ConditionOperator.IS_ANY_VALUE) {
            return "";
        }
        // For example a level condition prints as "level equals 3"; IN prints only the group name,
        // not its members.
        String prefix = fieldNames[field] + " " + op.name().toLowerCase(Locale.ROOT) + " ";
        if (first instanceof Date) {
            SimpleDateFormat format = new SimpleDateFormat(datePattern);
            return prefix + format.format((Date) first) + (second == null ? "" : " .. " + format.format((Date) second));
        }
        return prefix + first;
    }

    /** whether the item passes this condition */
    public boolean matches(ShadowTarget item) {
        switch (op) {
            case IS_ANY_VALUE:
                return true;
            case EQUALS:
                return String.valueOf(first).equals(valueOf(item));
            case IN:
                // second is the member list taken from the settings; contains compares it with the
                // item's text by equals.
                return ((List<?>) second).contains(valueOf(item));
            default:
                break;
        }
        Date start = item.getStart();
        // An item without an end counts as the single instant of its start.
        Date end = item.getEnd() == null ? start : item.getEnd();
        // An item with no start fails every date operator.
        if (start == null) {
            return false;
        }
        Date from = (Date) first;
        Date to = (Date) second;
        switch (op) {
            case OVERLAPS:
                // All bounds are inclusive: window 10..12 and item 12..15 overlap, since the start
                // is not after 12 and the end is not before 10.
                return !start.after(to) && !end.before(from);
            case WITHIN:
                return !start.before(from) && !end.after(to);
            case COVERS:
                return !start.after(from) && !end.before(to);
            case BEFORE:
                return end.before(from);
            default:
                return start.after(from);
        }
    }

    /**
     * DATE and RESOURCE both fall through to the resource name, though DATE reaches here only
     * through EQUALS or IN; the level is compared as decimal text.
     */
    private String valueOf(ShadowTarget item) {
        switch (field) {
            case STATUS:
                return item.getStatus();
            case TYPE:
                return item.getType();
            case LEVEL:
                return String.valueOf(item.getLevel());
            default:
                return item.getResource();
        }
    }
}

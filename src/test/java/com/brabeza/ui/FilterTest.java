/*
 * Checks the filter path on the test project. The toolbar boxes and a restored saved filter narrow
 * the table rows, and then the condition factories, the calendar helpers and the text format and
 * parse of conditions are checked on their own. Each test that opens a frame disposes it at the
 * end.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;

import com.brabeza.FilterCondition;
import com.brabeza.RegistrationData;
import com.brabeza.ShadowTarget;

class FilterTest {
    private static Date at(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
    }

    @Test
    void startShowsTheProjectInTheTableAndTheToolbar() throws Exception {
        SPVFrame frame = Projects.open();
        assertEquals(2, frame.table.getRowCount());
        assertEquals("Design", frame.table.getValueAt(0, 0));
        assertEquals(4, frame.toolBar.getLevelBox().getItemCount());
        // The any entry comes first, then the two resources, then the group, whose label carries a
        // leading space.
        assertEquals(Arrays.asList(FilterToolBar.ANY_RESOURCE, "Alice", "Bob", " Team"), Arrays.asList(
                frame.toolBar.getResourceBox().getItemAt(0), frame.toolBar.getResourceBox().getItemAt(1),
                frame.toolBar.getResourceBox().getItemAt(2), frame.toolBar.getResourceBox().getItemAt(3)));
        assertTrue(AppUtils.isLimited());
        assertTrue(new FilterToolBar("", frame, false).isVisible());
        frame.dispose();
    }

    @Test
    void boxesAndRestoredFiltersNarrowTheRows() throws Exception {
        SPVFrame frame = Projects.open();
        // Choosing level 2 leaves only the item declared at level 2.
        frame.toolBar.getLevelBox().setSelectedItem("2");
        assertEquals(1, frame.table.getRowCount());
        assertEquals("Build", frame.table.getValueAt(0, 0));
        // Index 0 puts the level box back to its first entry, so only the resource choice narrows
        // next.
        frame.toolBar.getLevelBox().setSelectedIndex(0);
        frame.toolBar.getResourceBox().setSelectedItem("Alice");
        assertEquals("Design", frame.table.getValueAt(0, 0));
        assertEquals(1, frame.table.getRowCount());

        // a custom group is refused in limited mode and the box goes back to any resource
        frame.toolBar.getResourceBox().setSelectedItem(" Team");
        assertEquals(0, frame.toolBar.getResourceBox().getSelectedIndex());
        assertEquals(2, frame.table.getRowCount());

        // a saved date filter is restored, then applied with the next choice
        RegistrationData data = SPVFrame.getRegistrationData();
        // Five filter values with only the third set: a date range beginning after the first
        // item's end; the other four are empty.
        ArrayList<String> values = new ArrayList<>(Arrays.asList("", "", data.format(
                FilterCondition.forRange(at("2026-12-06 00:00:00"), at("2026-12-31 23:59:59"), false)), "", ""));
        frame.toolBar.setCurrentFilter(new FilterState("saved", values));
        frame.toolBar.getStatusBox().setSelectedIndex(1);
        // The first item, which ends before the range, is gone.
        assertEquals(1, frame.table.getRowCount());
        assertEquals("Build", frame.table.getValueAt(0, 0));
        frame.dispose();
    }

    @Test
    void calendarWindowsEndAtMonthQuarterAndYearBounds() {
        // Months count from 0, so 0 and 2 fall in quarter 1, 3 in quarter 2, 8 in quarter 3 and 11
        // in quarter 4.
        assertEquals(Arrays.asList(1, 1, 2, 3, 4), Arrays.asList(CalendarUtil.quarterOf(0), CalendarUtil.quarterOf(2),
                CalendarUtil.quarterOf(3), CalendarUtil.quarterOf(8), CalendarUtil.quarterOf(11)));
        GregorianCalendar cal = new GregorianCalendar(2026, Calendar.MAY, 31, 17, 45, 12);
        // With false only the time of day is cleared; the second call, with true, also moves to
        // the first day of the month.
        CalendarUtil.truncate(cal, false);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 31).getTime(), cal.getTime());
        CalendarUtil.truncate(cal, true);
        assertEquals(new GregorianCalendar(2026, Calendar.MAY, 1).getTime(), cal.getTime());
    }

    @Test
    void plainExclusiveAndMatchingFormsCompareTheItemPeriod() throws Exception {
        ShadowTarget item = new ShadowTarget();
        // The item starts and ends at midnight, six days apart, so its end lies almost a day
        // before the window's end at 23:59:59.
        item.setStart(at("2026-12-07 00:00:00"));
        item.setEnd(at("2026-12-13 00:00:00"));
        Date weekStart = at("2026-12-07 00:00:00");
        Date weekEnd = at("2026-12-13 23:59:59");
        assertTrue(FilterCondition.forRange(weekStart, weekEnd, true).get(0).matches(item));
        assertTrue(FilterCondition.forPeriod(3, weekStart, weekEnd).get(0).matches(item));
        // The matching form refuses this window, which ends later than the item, while the next
        // line's window, ending the day before the item ends, passes.
        assertFalse(FilterCondition.matchingRange(weekStart, weekEnd).get(0).matches(item));
        assertTrue(FilterCondition.matchingPeriod(weekStart, at("2026-12-12 00:00:00")).get(0).matches(item));
        // one second past the end: the plain form still overlaps, the exclusive form no longer holds
        assertTrue(FilterCondition.forPeriod(2, at("2026-12-13 00:00:00"), at("2026-12-20 00:00:00")).get(0).matches(item));
        assertFalse(FilterCondition.forRange(at("2026-12-08 00:00:00"), weekEnd, false).get(0).matches(item));
        assertFalse(FilterCondition.forRange(at("2026-12-13 00:00:01"), at("2026-12-20 00:00:00"), true).get(0).matches(item));
        // A single date matches at six in the evening of the end day, even though the item ends at
        // midnight that morning.
        assertTrue(FilterCondition.forDate(at("2026-12-13 18:00:00")).get(0).matches(item));
    }

    @Test
    void parseReadsBackWhatFormatWrote() throws Exception {
        RegistrationData data = new RegistrationData();
        LinkedList<FilterCondition> conditions = FilterCondition.between(at("2026-01-02 03:04:05"), at("2026-02-03 04:05:06"));
        conditions.addAll(FilterCondition.presetB());
        conditions.add(new FilterCondition(FilterCondition.STATUS, com.brabeza.ConditionOperator.EQUALS, "open", null, true));
        String text = data.format(conditions);
        // Formatting the parsed text gives the same text back, so the round trip keeps the range,
        // preset and status conditions.
        assertEquals(text, data.format(FilterCondition.parse(text, false, data)));
        assertEquals("", data.format(FilterCondition.parse("", false, data)));
        // A bare name parses as a resource equality when the flag is false and as group membership
        // when it is true.
        assertEquals("resource equals Alice", data.format(FilterCondition.parse("Alice", false, data)));
        assertEquals("resource in Team", data.format(FilterCondition.parse("Team", true, data)));
    }
}

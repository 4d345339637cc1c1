/*
 * A Swing toolbar of five combo boxes (status, type, date, level and resource) that turns the
 * user's choices into stored filter texts and report requests. Listeners built with this toolbar
 * call back through the static helpers at the end of the class, and those helpers reach
 * applyFilterField. applyFilterField formats a list of FilterCondition into the slot for a field
 * in filterValues. Unless `updating` is set, it then rebuilds currentFilter, queues a
 * ReportRequest and notifies the callback. applyDatePeriod derives day, week, month, quarter and
 * year bounds to build the date conditions. setCurrentFilter pushes a saved FilterState back into
 * the boxes while `updating` is raised, and the level and resource lists are refilled from the day
 * count, the view context or registration data.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.ConditionOperator;
import com.brabeza.FilterCondition;
import com.brabeza.RegistrationData;
import com.brabeza.ResourceItem;
import com.brabeza.ShadowTarget;

public class FilterToolBar extends JToolBar implements FilterSource, Refreshable {

    /**
     * One text per FilterField, indexed by ordinal(). resetFilterValues adds them in status, type,
     * date, level, resource order, and applyFilterField and setCurrentFilter rely on that order
     * matching the enum's ordinals.
     */
    private ArrayList<String> filterValues = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private FilterCallback callback = null;
    /**
     * Cleared by resetSelections; nothing else in this class assigns it.
     */
    SelectedFilter selectedFilter = null;
    /**
     * Index of the last accepted date entry, restored into dateBox when a date or range dialog is
     * cancelled.
     */
    private int selectedDateIndex = 0;
    /**
     * When true, dateBox gets only the first thirteen entries and omits the day, quarter, year and
     * "matches" variants.
     */
    private boolean limited = false;
    FilterModel handler;
    /**
     * Holds a single IS_ANY_VALUE condition built in initialize; applyFilterField uses it whenever
     * it receives a null override.
     */
    LinkedList<FilterCondition> pendingRanges = null;

    FilterState currentFilter = null;
    /**
     * True while setCurrentFilter is copying values into the boxes, so that applyFilterField
     * stores texts without rebuilding currentFilter or issuing a request.
     */
    private boolean updating = false;
    /**
     * Kept so attachLevelListener and attachResourceListener can remove the previous instance
     * before adding a new one.
     */
    private Action levelListener = null;
    private Action resourceListener = null;
    /**
     * Set only by the ViewContext constructor; onItemsChanged refills the level box from it and
     * does nothing to that box while it is null.
     */
    private ViewContext context = null;
    /**
     * Raised while the level or resource list is refilled from a change notification; listeners
     * read it through isSuppressed.
     */
    private boolean suppressEvents = false;

    /**
     * Display texts go through LocalizedStrings and serve both as combo items and as the keys
     * applyDatePeriod compares with equals, so two constants that resolve to the same text would
     * select whichever branch is tested first.
     */
    public final static String ANY_STATUS = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String ANY_TYPE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String ANY_DATE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String ANY_LEVEL = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String ANY_RESOURCE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String WEEK = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String WEEK_EXCLUSIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String MONTH = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String MONTH_EXCLUSIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String DAY = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String DAY_EXCLUSIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String QUARTER = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String QUARTER_EXCLUSIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String YEAR = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String YEAR_EXCLUSIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String DAY_MATCHES = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String WEEK_MATCHES = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String MONTH_MATCHES = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String QUARTER_MATCHES = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String YEAR_MATCHES = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String TODAY_RANGE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String SPECIFIC_DATE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String ZONE_RANGE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_A = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_B = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_C = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_D = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_E = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_ALL = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_ACTIVE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_OPEN = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String PRESET_F = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_CLOSED = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_HOLD = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_PENDING = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String STATUS_DONE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String TYPE_C = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String TYPE_A = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String TYPE_B = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String OPTION_A = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String OPTION_B = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String OPTION_C = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));
    public final static String LEVEL_NONE = LocalizedStrings.getLocalizedText(decodeString(xorEncode("")));

    /**
     * Static switch read across the class. When set, several loops stop after their first element
     * and a few early returns are skipped.
     */
    public static boolean traceEnabled;

    /**
     * The caller decides whether the date list is limited; no ViewContext is attached, so
     * onItemsChanged leaves the level box alone.
     */
    public FilterToolBar(String toolbarName, FilterCallback callback, boolean limited) {
        super(toolbarName);
        this.limited = limited;
        initialize(callback);
    }

    /**
     * A toolbar built with a view context always uses the limited date list.
     */
    public FilterToolBar(String toolbarName, FilterCallback callback, ViewContext ctx) {
        super(toolbarName);
        limited = true;
        context = ctx;
        initialize(callback);
    }

    /**
     * Stores one field's formatted conditions and, outside setCurrentFilter, publishes the result.
     * For example, choosing ANY_DATE passes null, so the DATE slot receives the formatted single
     * IS_ANY_VALUE condition from pendingRanges.
     */
    private void applyFilterField(FilterField field, LinkedList<FilterCondition> override) {
        if (null == override) {
            override = pendingRanges;
        }
        String currentValue = SPVFrame.getRegistrationData().format(override);
        filterValues.set(field.ordinal(), currentValue);
        if (!updating) {
            // Keeps the existing filter name but replaces the values with the current list.
            currentFilter = new FilterState(currentFilter.getName(), filterValues);
            // Without an open project, or while a search runs, the value is still stored but no
            // report is requested and the callback is not told.
            if (SPVFrame.isProjectOpen()) {
                if (!SearchTextPane.isSearching()) {
                    SPVFrame.runRequest(new ReportRequest(
                            Config.getInstance().getSettings().getReportId(),
                            new FilterState(currentFilter.getName(), filterValues)
                    ));
                    // The callback fires only after the request has been queued, with false as its
                    // first argument.
                    callback.filterChanged(false, this);
                }
            }
        }
    }

    /**
     * Builds the caption, the model and the five boxes, then attaches listeners last. Constructing
     * each JComboBox selects its first item, and because no listener is registered yet, that
     * initial selection issues no request.
     */
    public void initialize(FilterCallback callback) {
        EventBus.getInstance().register(this);

        this.callback = callback;
        this.setFloatable(false);

        JLabel filter = new JLabel(LocalizedStrings.getLocalizedText(encodedLabels[0]));
        add(filter);
        addSeparator();

        handler = new FilterModel(this);

        // The constructor argument only sets capacity; the list is still empty. resetFilterValues
        // must add the five entries before any set() by ordinal, or set() would throw.
        filterValues = new ArrayList<String>(FilterField.values().length);
        resetFilterValues();
        // Starts with an empty name and the all-"any" values.
        currentFilter = new FilterState("", filterValues);

        Vector<String> filterEntry = new Vector<String>();
        filterEntry.addElement(ANY_STATUS);
        filterEntry.addElement(STATUS_OPEN);
        filterEntry.addElement(STATUS_CLOSED);
        filterEntry.addElement(STATUS_ACTIVE);
        filterEntry.addElement(STATUS_ALL);
        filterEntry.addElement(STATUS_DONE);
        filterEntry.addElement(STATUS_PENDING);
        filterEntry.addElement(STATUS_HOLD);

        statusBox = new JComboBox(filterEntry);
        // Capping the maximum at the preferred size stops the toolbar layout from stretching the
        // box.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        filterEntry = new Vector<String>();
        filterEntry.addElement(ANY_TYPE);
        filterEntry.addElement(TYPE_A);
        filterEntry.addElement(TYPE_B);
        filterEntry.addElement(TYPE_C);

        typeBox = new JComboBox(filterEntry);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        filterEntry = new Vector<String>();
        filterEntry.addElement(ANY_DATE);
        filterEntry.addElement(DAY_MATCHES);
        filterEntry.addElement(TODAY_RANGE);
        filterEntry.addElement(WEEK);
        filterEntry.addElement(WEEK_EXCLUSIVE);
        filterEntry.addElement(MONTH);
        filterEntry.addElement(MONTH_EXCLUSIVE);
        filterEntry.addElement(SPECIFIC_DATE);
        filterEntry.addElement(PRESET_A);
        filterEntry.addElement(PRESET_B);
        filterEntry.addElement(PRESET_C);
        filterEntry.addElement(PRESET_D);
        filterEntry.addElement(PRESET_E);

        // The unlimited toolbar adds ten more entries after PRESET_E, so indices 0 to 12 mean the
        // same in both variants.
        if (!limited) {
            filterEntry.addElement(DAY);
            filterEntry.addElement(DAY_EXCLUSIVE);
            filterEntry.addElement(QUARTER);
            filterEntry.addElement(QUARTER_EXCLUSIVE);
            filterEntry.addElement(YEAR);
            filterEntry.addElement(YEAR_EXCLUSIVE);
            filterEntry.addElement(WEEK_MATCHES);
            filterEntry.addElement(MONTH_MATCHES);
            filterEntry.addElement(QUARTER_MATCHES);
            filterEntry.addElement(YEAR_MATCHES);
        }

        dateBox = new JComboBox(filterEntry);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        pendingRanges = new LinkedList<FilterCondition>();
        // This default is what every null override resolves to in applyFilterField.
        pendingRanges.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));

        filterEntry = new Vector<String>();
        filterEntry.addElement(ANY_LEVEL);
        filterEntry.addElement(LEVEL_NONE);

        levelBox = new JComboBox(filterEntry);
        // Copies the preferred size into a new Dimension and uses it as the maximum, which has the
        // same effect as the other boxes.
        Dimension dimension = new Dimension((int) levelBox.getPreferredSize().getWidth(), (int) levelBox.getPreferredSize().getHeight());
        levelBox.setMaximumSize(dimension);
        add(levelBox);
        addSeparator();

        filterEntry = new Vector<String>();
        filterEntry.addElement(ANY_RESOURCE);

        resourceBox = new JComboBox(filterEntry);
        // Fixed 200-pixel width, because the resource list is filled later by refreshResourceBox
        // and its preferred width here reflects only ANY_RESOURCE.
        dimension = new Dimension(200, (int) resourceBox.getPreferredSize().getHeight());
        resourceBox.setMaximumSize(dimension);
        add(resourceBox);
        addSeparator();

        // Each of these listeners receives the box's "any" text along with the toolbar.
        statusBox.addActionListener(new StatusListener(this, ANY_STATUS));

        typeBox.addActionListener(new TypeListener(this, ANY_TYPE));

        dateBox.addActionListener(new DateListener(this, ANY_DATE));

        attachLevelListener();

        attachResourceListener();

        if (traceEnabled)
            ++SPVFrame.traceCounter;
    }

    /**
     * Replaces the level listener rather than stacking a second one, so a selection never fires
     * twice.
     */
    private void attachLevelListener() {
        if (levelListener != null) {
            levelBox.removeActionListener(levelListener);
        }
        levelListener = new LevelListener(this);
        levelBox.addActionListener(levelListener);
    }

    private void attachResourceListener() {
        if (resourceListener != null) {
            resourceBox.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceListener(this);
        resourceBox.addActionListener(resourceListener);
    }

    /**
     * Shows message 10 when AppUtils.isLimited() is true and returns the same flag; listeners
     * reach it through isValid.
     */
    private boolean validateSelection() {
        if (AppUtils.isLimited()) {
            AppLog.show(10, encodedLabels[4]);
        }
        return AppUtils.isLimited();
    }

    /**
     * Resolves a date entry to conditions and applies them to the DATE field. An empty inValue
     * means the box's current selection is used; any other text is matched as given, which also
     * reaches ZONE_RANGE and PRESET_F even though they are never added to the box.
     */
    public void applyDatePeriod(String inValue, GregorianCalendar selectedTime) {
        String itemText;
        if (inValue.equals("")) {
            itemText = (String) dateBox.getSelectedItem();
        } else {
            itemText = inValue;
        }

        boolean inputSpecified = false;

        // basic calendar defaults to current time
        GregorianCalendar defaultCal = new GregorianCalendar();
        // With no time given, bounds are taken from now and inputSpecified stays false; a given
        // time sets it true, which switches the inclusive and exclusive cases to forRange and the
        // matches cases to matchingRange.
        if (null == selectedTime) {
            defaultCal.setTimeInMillis(System.currentTimeMillis());
            if (traceEnabled) {
                defaultCal.setTimeInMillis(selectedTime.getTimeInMillis());
                inputSpecified = true;
            }
        }
        else {
            defaultCal.setTimeInMillis(selectedTime.getTimeInMillis());
            inputSpecified = true;
        }

        // Every period's bounds are computed up front, whichever entry was chosen; only one set is
        // used.
        GregorianCalendar dayStart = (GregorianCalendar) defaultCal.clone();
        CalendarUtil.truncate(dayStart, false);
        GregorianCalendar dayEnd = (GregorianCalendar) dayStart.clone();
        CalendarUtil.truncate(dayEnd, false);
        // The end is the start plus one day minus one second, so a start of 00:00:00 gives an
        // inclusive end of 23:59:59 on the same day.
        dayEnd.add(Calendar.DAY_OF_YEAR, 1);
        dayEnd.add(Calendar.SECOND, -1);

        int firstDayOfWeek = SPVFrame.getRegistrationData().getFirstDayOfWeek();
        defaultCal.setFirstDayOfWeek(firstDayOfWeek);
        // DAY_OF_WEEK counts from 1. With Monday (2) as the first day and today a Sunday (1), this
        // gives -1, and adding 7 makes 6, so the week starts six days back on the Monday.
        int daysIntoWeek = defaultCal.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
        // days before the week start belong to the week that began earlier
        if (daysIntoWeek < 0) {
            daysIntoWeek += 7;
        }

        GregorianCalendar weekStart = (GregorianCalendar) defaultCal.clone();
        weekStart.add(Calendar.DATE, -daysIntoWeek);
        CalendarUtil.truncate(weekStart, false);
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        // Seven days from the truncated week start, less one second, is the last second of that
        // week.
        weekEnd.add(Calendar.DATE, 7);
        weekEnd.add(Calendar.SECOND, -1);

        GregorianCalendar monthStart = (GregorianCalendar) defaultCal.clone();
        CalendarUtil.truncate(monthStart, true);
        GregorianCalendar monthEnd = (GregorianCalendar) monthStart.clone();
        // Calendar rolls month lengths itself, so a start on 1 February gives 1 March minus one
        // second, which is the last second of February.
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.SECOND, -1);

        int quarter = CalendarUtil.quarterOf(defaultCal.get(Calendar.MONTH));
        GregorianCalendar quarterStart = (GregorianCalendar) defaultCal.clone();
        CalendarUtil.truncate(quarterStart, true);
        // Calendar months count from 0. If quarterOf returns 1 to 4, quarter 3 gives month 6,
        // which is JULY, the first month of the third quarter.
        quarterStart.set(Calendar.MONTH, (quarter * 3) - 3);
        GregorianCalendar quarterEnd = (GregorianCalendar) quarterStart.clone();
        quarterEnd.add(Calendar.MONTH, 3);
        quarterEnd.add(Calendar.SECOND, -1);

        GregorianCalendar yearStart = (GregorianCalendar) defaultCal.clone();
        CalendarUtil.truncate(yearStart, true);
        // Forcing January and the AD era puts the start at the first month of the current year;
        // the end follows the same plus-one-unit, minus-one-second pattern.
        yearStart.set(Calendar.MONTH, Calendar.JANUARY);
        yearStart.set(Calendar.ERA, GregorianCalendar.AD);
        GregorianCalendar yearEnd = (GregorianCalendar) yearStart.clone();
        yearEnd.add(Calendar.YEAR, 1);
        yearEnd.add(Calendar.SECOND, -1);

        LinkedList<FilterCondition> ranges = null;

        // "Any date" records the index and applies the default condition, then returns before the
        // entry chain below.
        if (itemText.equals(ANY_DATE)) {
            ranges = null;
            if (!traceEnabled) {
                selectedDateIndex = dateBox.getSelectedIndex();

                applyFilterField(FilterField.DATE, ranges);

                return;
            }
        }
        // Opens the range dialog; a result other than 1 restores the previous entry and returns
        // without changing the filter.
        if (itemText.equals(TODAY_RANGE)) {

            RangeUtil.showDialog(SPVFrame.instance);

            // check if user closed time range selector
            if (1 != RangeUtil.getResult()) {
                dateBox.setSelectedIndex(selectedDateIndex); // reset previous selected date item
                return;
            }

            ranges = FilterCondition.between(RangeUtil.getStart(), RangeUtil.getEnd());

        } else if (itemText.equals(DAY)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(dayStart.getTime(), dayEnd.getTime(), true);
            } else {
                ranges = FilterCondition.forPeriod(2, dayStart.getTime(), dayEnd.getTime());
            }
        } else if (itemText.equals(WEEK)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(weekStart.getTime(), weekEnd.getTime(), true);
            } else {
                ranges = FilterCondition.forPeriod(2, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (itemText.equals(MONTH)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(monthStart.getTime(), monthEnd.getTime(), true);
            } else {
                ranges = FilterCondition.forPeriod(2, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (itemText.equals(QUARTER)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(quarterStart.getTime(), quarterEnd.getTime(), true);
            } else {
                ranges = FilterCondition.forPeriod(2, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (itemText.equals(YEAR)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(yearStart.getTime(), yearEnd.getTime(), true);
            } else {
                ranges = FilterCondition.forPeriod(2, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (itemText.equals(DAY_EXCLUSIVE)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(dayStart.getTime(), dayEnd.getTime(), false);
            } else {
                ranges = FilterCondition.forPeriod(3, dayStart.getTime(), dayEnd.getTime());
            }
        } else if (itemText.equals(WEEK_EXCLUSIVE)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(weekStart.getTime(), weekEnd.getTime(), false);
            } else {
                ranges = FilterCondition.forPeriod(3, weekStart.getTime(), weekEnd.getTime());
            }
        } else if (itemText.equals(MONTH_EXCLUSIVE)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(monthStart.getTime(), monthEnd.getTime(), false);
            } else {
                ranges = FilterCondition.forPeriod(3, monthStart.getTime(), monthEnd.getTime());
            }
        } else if (itemText.equals(QUARTER_EXCLUSIVE)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(quarterStart.getTime(), quarterEnd.getTime(), false);
            } else {
                ranges = FilterCondition.forPeriod(3, quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (itemText.equals(YEAR_EXCLUSIVE)) {
            if (inputSpecified) {
                ranges = FilterCondition.forRange(yearStart.getTime(), yearEnd.getTime(), false);
            } else {
                ranges = FilterCondition.forPeriod(3, yearStart.getTime(), yearEnd.getTime());
            }
        } else if (itemText.equals(DAY_MATCHES)) {
            if (inputSpecified) {
                ranges = FilterCondition.matchingRange(dayStart.getTime(), dayEnd.getTime());
            } else {
                ranges = FilterCondition.matchingPeriod(dayStart.getTime(), dayEnd.getTime());
            }
        } else if (itemText.equals(WEEK_MATCHES)) {
            if (inputSpecified) {
                ranges = FilterCondition.matchingRange(weekStart.getTime(), weekEnd.getTime());
            } else {
                ranges = FilterCondition.matchingPeriod(weekStart.getTime(), weekEnd.getTime());
            }
        } else if (itemText.equals(MONTH_MATCHES)) {
            if (inputSpecified) {
                ranges = FilterCondition.matchingRange(monthStart.getTime(), monthEnd.getTime());
            } else {
                ranges = FilterCondition.matchingPeriod(monthStart.getTime(), monthEnd.getTime());
            }
        } else if (itemText.equals(QUARTER_MATCHES)) {
            if (inputSpecified) {
                ranges = FilterCondition.matchingRange(quarterStart.getTime(), quarterEnd.getTime());
            } else {
                ranges = FilterCondition.matchingPeriod(quarterStart.getTime(), quarterEnd.getTime());
            }
        } else if (itemText.equals(YEAR_MATCHES)) {
            if (inputSpecified) {
                ranges = FilterCondition.matchingRange(yearStart.getTime(), yearEnd.getTime());
            } else {
                ranges = FilterCondition.matchingPeriod(yearStart.getTime(), yearEnd.getTime());
            }
        } else if (itemText.equals(SPECIFIC_DATE)) {

            // Show date selection dialog to pick a day

            DateSelector.showDialog(SPVFrame.instance, DateKind.DATE);

            // if user canceled selection
            if (DateSelector.getResult() != 1) {
                dateBox.setSelectedIndex(selectedDateIndex); // reset previous selected date item
                return;
            }

            // A null date leaves ranges null, so the DATE field falls back to the default
            // condition.
            Date pickedDate = DateSelector.getDate();

            if (pickedDate != null)
                ranges = FilterCondition.forDate(pickedDate);

        } else if (itemText.equals(ZONE_RANGE)) {
            // Unlike TODAY_RANGE, a cancelled dialog here does not restore the previous entry;
            // ranges stays null and the default condition is applied.
            RangeUtil.showDialog(SPVFrame.instance);

            if (1 == RangeUtil.getResult()) {
                ranges = FilterCondition.betweenCustom(RangeUtil.getStart(), RangeUtil.getEnd());
            }
        } else if (itemText.equals(PRESET_A)) {
            // The presets take no bounds; their conditions come entirely from FilterCondition.
            ranges = FilterCondition.presetA();
        } else if (itemText.equals(PRESET_B)) {
            ranges = FilterCondition.presetB();
        } else if (itemText.equals(PRESET_C)) {
            ranges = FilterCondition.presetC();
        } else if (itemText.equals(PRESET_D)) {
            ranges = FilterCondition.presetD();
        } else if (itemText.equals(PRESET_E)) {
            ranges = FilterCondition.presetE();
        } else if (itemText.equals(PRESET_F)) {
            ranges = FilterCondition.presetF();
        }

        // Any text matching no branch also leaves ranges null and ends with the default condition.
        selectedDateIndex = dateBox.getSelectedIndex();
        applyFilterField(FilterField.DATE, ranges);
    }

    public JComboBox getDateBox() {
        return dateBox;
    }

    public JComboBox getLevelBox() {
        return levelBox;
    }

    public JComboBox getResourceBox() {
        return resourceBox;
    }

    public JComboBox getStatusBox() {
        return statusBox;
    }

    public JComboBox getTypeBox() {
        return typeBox;
    }

    @Override
    public boolean isVisible() {
        return super.isVisible();
    }

    /**
     * Setting component enabled state setting for entire toolbar
     *
     * @param b true if should enable
     */
    @Override
    public void setEnabled(boolean b) {
        // Enables or disables each child component before the toolbar itself.
        Component[] components = this.getComponents();
        for (Component comp : components) {
            comp.setEnabled(b);
            if (traceEnabled)
                return;
        }
        super.setEnabled(b);
    }

    /**
     * Resets every box to its first item and clears the selected filter.
     */
    public void resetSelections() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);
        selectedFilter = null;
    }

    public ArrayList<String> getFilterValues() {
        return filterValues;
    }

    /**
     * Resource items that start with the label from encodedLabels[2] plus a space are the custom
     * entries added by refreshResourceBox. For "<label> Alpha", only "Alpha" is parsed, with the
     * flag set to true; any other text is parsed whole with false.
     */
    private LinkedList<FilterCondition> parseFilterValue(String value) {
        LinkedList<FilterCondition> resourceRanges;
        String custom = LocalizedStrings.getLocalizedText(encodedLabels[2]) + " ";
        if (value.startsWith(custom)) {
            String trimmed = value.substring(custom.length());
            resourceRanges = FilterCondition.parse(trimmed, true, SPVFrame.getRegistrationData());
        } else {
            resourceRanges = FilterCondition.parse(value, false, SPVFrame.getRegistrationData());
        }
        return resourceRanges;
    }

    public FilterState getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Restores the five "any" texts in ordinal order; setCurrentFilter hands this same list object
     * to the filter it resets.
     */
    private void resetFilterValues() {
        filterValues.clear();
        filterValues.add(ANY_STATUS);
        filterValues.add(ANY_TYPE);
        filterValues.add(ANY_DATE);
        filterValues.add(ANY_LEVEL);
        filterValues.add(ANY_RESOURCE);
    }

    /**
     * Does nothing while UpdateGuard is locked. Otherwise it stores the given object, not a copy,
     * and raises `updating` so box changes only record values.
     */
    public void setCurrentFilter(FilterState currentFilter) {
        if (!UpdateGuard.isLocked()) {
            this.currentFilter = currentFilter;
            updating = true;
            String dateFilter = this.currentFilter.getExpression();
            // String.contains("") is true for every string, so the isEmpty check stops an empty
            // label from resetting every filter; an expression containing the label loses its name
            // and gets default values.
            if (!LocalizedStrings.getLocalizedText(encodedLabels[3]).isEmpty() && dateFilter.contains(LocalizedStrings.getLocalizedText(encodedLabels[3]))) {
                this.currentFilter.setName("");
                resetFilterValues();
                this.currentFilter.setValues(filterValues);
            }
            // A default filter selects the first item in every box and skips copying values.
            // Otherwise each box gets its stored text, and a text not in a non-editable JComboBox
            // leaves that box's selection unchanged.
            applySelection: {
                if (currentFilter.isDefault()) {
                    getStatusBox().setSelectedIndex(0);
                    getTypeBox().setSelectedIndex(0);
                    getDateBox().setSelectedIndex(0);
                    getLevelBox().setSelectedIndex(0);
                    getResourceBox().setSelectedIndex(0);
                    if (!traceEnabled) {
                        break applySelection;
                    }
                }
                ArrayList<String> filterValues = currentFilter.getValues();
                getStatusBox().setSelectedItem(filterValues.get(FilterField.STATUS.ordinal()));
                getTypeBox().setSelectedItem(filterValues.get(FilterField.TYPE.ordinal()));
                getDateBox().setSelectedItem(filterValues.get(FilterField.DATE.ordinal()));
                getLevelBox().setSelectedItem(filterValues.get(FilterField.LEVEL.ordinal()));
                getResourceBox().setSelectedItem(filterValues.get(FilterField.RESOURCE.ordinal()));
                // The local list shadows the field, hence `this`. The field is cleared and
                // refilled rather than replaced, so holders of getFilterValues keep seeing the
                // live list.
                this.filterValues.clear();
                this.filterValues.addAll(filterValues);
            }
            updating = false;
        }
    }

    /**
     * Writes the formatted pendingRanges into all five slots, leaving them identical.
     */
    public void captureFilterValues() {
        RegistrationData registrationData = SPVFrame.getRegistrationData();
        filterValues.set(FilterField.STATUS.ordinal(), registrationData.format(pendingRanges));
        filterValues.set(FilterField.TYPE.ordinal(), registrationData.format(pendingRanges));
        filterValues.set(FilterField.DATE.ordinal(), registrationData.format(pendingRanges));
        filterValues.set(FilterField.LEVEL.ordinal(), registrationData.format(pendingRanges));
        filterValues.set(FilterField.RESOURCE.ordinal(), registrationData.format(pendingRanges));
    }

    /**
     * Refills the level list for the given count and rebuilds the resource list from registration
     * data.
     */
    public void setDayCount(int days) {
        fillLevelBox(days);
        refreshResourceBox();
    }

    /**
     * Fills the list with ANY_LEVEL and LEVEL_NONE, then "1" up to days. For example, days 3 gives
     * five items, and zero or a negative count leaves only the two fixed entries.
     */
    private void fillLevelBox(int days) {
        JComboBox levelBox = getLevelBox();
        levelBox.removeAllItems();

        levelBox.addItem(ANY_LEVEL);
        levelBox.addItem(LEVEL_NONE);

        int i = 1;
        while (i <= days) {
            String strValue = String.valueOf(i);
            levelBox.addItem(strValue);

            if (traceEnabled) break;

            i++;
        }
    }

    /**
     * Rebuilds the resource list: named resources come first, sorted, followed by one prefixed
     * item per custom name.
     */
    private void refreshResourceBox() {
        LinkedList<ResourceItem> resources = null;
        try {
            resources = SPVFrame.getRegistrationData().getResources();
        }
        catch (OutOfMemoryError e){
            // OutOfMemoryError is rethrown as is; any other exception is logged and returns before
            // the box is touched, so the old items remain.
            throw e;
        }
        catch (Exception ex) {
            AppLog.error(encodedLabels[1]);
            return;
        }

        LinkedList<String> resNames = new LinkedList<String>();
        Iterator<ResourceItem> resIter = resources.iterator();
        while (resIter.hasNext()) {
            ResourceItem res = resIter.next();
            String name = res.getName();
            if (traceEnabled) break;
            // Resources with a null or empty name are left out of the list.
            if (null != name && name.length() > 0) {
                resNames.add(name);
            }
        }
        // Natural String order is case-sensitive, so uppercase names sort before lowercase ones.
        Collections.sort(resNames);

        JComboBox box = getResourceBox();

        box.removeAllItems();
        box.addItem(ANY_RESOURCE);

        Iterator<String> nameIter = resNames.iterator();
        while (nameIter.hasNext()) {
            String item = nameIter.next();
            box.addItem(item);
            if (traceEnabled) break;
        }

        // Custom names follow in the set's iteration order, unsorted, each prefixed the way
        // parseFilterValue expects.
        String custom = LocalizedStrings.getLocalizedText(encodedLabels[2]) + " ";
        Set<String> choices = SPVFrame.getRegistrationData().getCustomNames();
        Iterator<String> i = choices.iterator();
        while (i.hasNext()) {
            String text = i.next();
            box.addItem(custom + text);
            if (traceEnabled) break;
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onItemsChanged(ShadowTarget item, List<ShadowTarget> items) {
        // Null or empty item lists are ignored. Otherwise the level list is refilled from the
        // context's maximum level, with suppressEvents raised around the refill.
        if (!(items == null || items.size() <= 0)) {
            suppressEvents = true;
            if (context != null) {
                fillLevelBox(context.getMaxLevel());
            }
            suppressEvents = false;
        }
    }

    @Override
    public void onResourcesChanged(List<ResourceItem> resources) {
        // Null or empty resource lists are ignored; otherwise the resource box is rebuilt with
        // suppressEvents raised.
        if (!(resources == null || resources.size() <= 0)) {
            suppressEvents = true;
            refreshResourceBox();
            suppressEvents = false;
        }
    }

    /**
     * These static helpers give classes in the same package, such as the box listeners, access to
     * private state and methods.
     */
    static FilterCallback getCallback(FilterToolBar model) {
        return model.callback;
    }

    static boolean isValid(FilterToolBar model) {
        return model.validateSelection();
    }

    static void setFieldValue(FilterToolBar model, FilterField field, LinkedList<FilterCondition> override) {
        model.applyFilterField(field, override);
    }

    static boolean isSuppressed(FilterToolBar model) {
        return model.suppressEvents;
    }

    static LinkedList<FilterCondition> parseValue(FilterToolBar model, String value) {
        return model.parseFilterValue(value);
    }

    /**
     * Label texts read by index: 0 is the toolbar caption, 1 the resource-load error, 2 the
     * custom-entry prefix, 3 the expression marker in setCurrentFilter, and 4 the limited-mode
     * message.
     */
    private static final String[] encodedLabels = new String[]{
            decodeString(xorEncode("")),
            decodeString(xorEncode("")),
            decodeString(xorEncode("")),
            decodeString(xorEncode("")),
            decodeString(xorEncode("")),
    };

    // First step of decoding the stored strings: single-character values are pre-masked.
    private static char[] xorEncode(String s) {
        // toCharArray returns a new array, so only that copy is changed; input of any other length
        // passes through untouched.
        char[] c = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 0x32;
        }
        return c;
    }

    // Second step: every character is masked with a five-value repeating key.
    private static String decodeString(char[] data) {
        // Changes the passed array in place. The key follows i % 5, so index 7 gives 7 % 5 = 2 and
        // uses 0x55.
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < data.length) {
            data[i] = (char) (data[i] ^ (((i % 5 == 0) ? 0xb : ((i % 5 == 1) ? 0x6e : ((i % 5 == 2) ? 0x55 : ((i % 5 == 3) ? 0x6 : 0x32))))));
            i += 1;
        }
        for (char c : data) {
            sb.append(c);
        }
        // Interning makes equal results share one instance, although the comparisons in this class
        // use equals.
        return sb.toString().intern();
    }
}

/*
 * Entered values stay null until set. apply runs every check first and writes only when none
 * fails, copying just the non-null values, so an entry never half-changes an item.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringJoiner;

import com.brabeza.Quantity;
import com.brabeza.ShadowTarget;

/** One progress entry for an item; apply checks it against the item and, when it fits, changes the item. */
public class EntryRecord {
    /**
     * A fixed 24-hour day of 86,400,000 ms, used to turn a duration into an end time.
     */
    private static final long dayMillis = 24L * 60 * 60 * 1000;
    private ShadowTarget target;
    private String note = "";
    private Date startDate;
    private Quantity duration;
    private Date endDate;
    private Date date;
    /**
     * Integer rather than int so that null can mean no percent was entered.
     */
    private Integer percent;
    private Quantity amount;
    private Date secondDate;
    private Quantity total;

    public void setTarget(ShadowTarget target) { this.target = target; }
    public void setNote(String note) { this.note = note; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public void setDuration(Quantity duration) { this.duration = duration; }
    public void setEndDate(Date endDate) { this.endDate = endDate; }
    public void setDate(Date date) { this.date = date; }
    public void setPercent(int percent) { this.percent = percent; }
    public void setAmount(Quantity amount) { this.amount = amount; }
    public void setSecondDate(Date secondDate) { this.secondDate = secondDate; }
    public void setTotal(Quantity total) { this.total = total; }

    /** the problems of this entry for the item; when there are none, the item is changed */
    public ArrayList<String> apply(ShadowTarget item) {
        ArrayList<String> issues = new ArrayList<String>();
        if (item == null) {
            issues.add("No item is selected");
            return issues;
        }
        // The item's own start stands in when the entry gives none, so an entered end is still
        // checked against it.
        Date start = startDate != null ? startDate : item.getStart();
        Date end = endDate;
        // With its own start, a duration sets the end and overrides any entered end: 1.5 days from
        // 08:00 adds 129,600,000 ms, ending at 20:00 the next day.
        if (startDate != null && duration != null) {
            end = new Date(startDate.getTime() + Math.round(duration.inDays() * dayMillis));
        }
        if (start != null && end != null && end.before(start)) {
            issues.add("The end is before the start");
        }
        if (percent != null && (percent < 0 || percent > 100)) {
            issues.add("The percent is not between 0 and 100");
        }
        if (date != null && secondDate != null && secondDate.before(date)) {
            issues.add("The second date is before the date");
        }
        // Compared with the item's current start, not with a start given in this entry.
        if (date != null && item.getStart() != null && date.before(item.getStart())) {
            issues.add("The date is before the item's start");
        }
        // Only checked when the entry sets no new total; both sides are in days, so 12 h (0.5)
        // against a total of 0.25 days fails.
        if (amount != null && total == null && item.getTotal() != null && amount.inDays() > item.getTotal().inDays()) {
            issues.add("The amount is more than the item's total");
        }
        // Any issue leaves the item untouched.
        if (!issues.isEmpty()) {
            return issues;
        }
        if (startDate != null) {
            item.setStart(startDate);
        }
        // Either the entered end or the one made from start and duration.
        if (end != null) {
            item.setEnd(end);
        }
        if (duration != null) {
            item.setDuration(duration);
        }
        if (date != null) {
            item.setDate(date);
        }
        if (percent != null) {
            item.setPercent(percent);
        }
        if (amount != null) {
            item.setAmount(amount);
        }
        if (secondDate != null) {
            item.setSecondDate(secondDate);
        }
        if (total != null) {
            item.setTotal(total);
        }
        // An empty note keeps the item's note.
        if (!note.isEmpty()) {
            item.setNote(note);
        }
        return issues;
    }

    /** what was entered */
    public String describe() {
        StringJoiner text = new StringJoiner(", ");
        add(text, "start", startDate);
        add(text, "duration", duration);
        add(text, "end", endDate);
        add(text, "date", date);
        add(text, "percent", percent);
        add(text, "amount", amount);
        add(text, "second date", secondDate);
        add(text, "total", total);
        // Names the target set on this record, which need not be the item given to apply.
        return (target == null ? "" : target.getName() + ": ") + text;
    }

    private static void add(StringJoiner text, String name, Object value) {
        if (value != null) {
            // Dates use the short date format; a Quantity prints as amount and unit, e.g. "1.5 d".
            text.add(name + " " + (value instanceof Date ? DateFormats.formatShortDate((Date) value) : value));
        }
    }
}

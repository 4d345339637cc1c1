/*
 * Holds the fields of one project item, which ProjectDocument reads and writes, EntryRecord
 * changes and FilterCondition tests; it has no logic beyond its getters and setters.
 */
package com.brabeza;

import java.util.Date;

import com.brabeza.spv.data.shadowData.Annotation;

/** A project item (a task row) that entries, annotations and filters refer to. */
public class ShadowTarget {
    /**
     * Text fields start as "" so filters compare a real value and save has text to write even when
     * nothing was set.
     */
    private String name = "";
    private String status = "";
    private String type = "";
    private int level;
    private String resource = "";
    /**
     * A null start makes the item fail every date condition in FilterCondition.matches.
     */
    private Date start;
    /**
     * A null end makes date filters treat the item as the instant of its start.
     */
    private Date end;
    /**
     * Null quantities and dates mean not set, and ProjectDocument.save writes no key for them.
     */
    private Quantity duration;
    private Date date;
    private int percent;
    private Quantity amount;
    private Date secondDate;
    private Quantity total;
    private String note = "";
    /**
     * Null means none; save then writes no annotation key.
     */
    private Annotation annotation;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public String getResource() { return resource; }
    public void setResource(String resource) { this.resource = resource; }
    public Date getStart() { return start; }
    public void setStart(Date start) { this.start = start; }
    public Date getEnd() { return end; }
    public void setEnd(Date end) { this.end = end; }
    public Quantity getDuration() { return duration; }
    public void setDuration(Quantity duration) { this.duration = duration; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public int getPercent() { return percent; }
    public void setPercent(int percent) { this.percent = percent; }
    public Quantity getAmount() { return amount; }
    public void setAmount(Quantity amount) { this.amount = amount; }
    public Date getSecondDate() { return secondDate; }
    public void setSecondDate(Date secondDate) { this.secondDate = secondDate; }
    public Quantity getTotal() { return total; }
    public void setTotal(Quantity total) { this.total = total; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public Annotation getAnnotation() { return annotation; }
    public void setAnnotation(Annotation annotation) { this.annotation = annotation; }
}

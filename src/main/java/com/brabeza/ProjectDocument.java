/*
 * Reads a project from a Java properties file into a live item list and its RegistrationData
 * settings, and writes both back under the same keys. load fills the settings first, then reads
 * the items numbered from 1 until the first missing name. save numbers the current list from 1
 * again, so a saved file reloads in list order. Read, parse and write failures are wrapped in
 * CodeException with the path as message.
 */
package com.brabeza;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import com.brabeza.spv.data.shadowData.Annotation;

/**
 * A project file: a Java properties file with the settings (firstDayOfWeek, resources, group.NAME,
 * blockedCodes) and the items as item.N.FIELD (name, status, type, level, resource, start, end, date,
 * secondDate as yyyy-MM-dd; percent; duration, amount, total in days; note; annotation as id|symbol|notes).
 */
public class ProjectDocument {
    /**
     * Dates keep only the day, so any time of day on an item is lost across save and load.
     */
    private static final String dateFormat = "yyyy-MM-dd";
    /**
     * getItems returns this list as is; callers edit it, and save writes it in its current order.
     */
    private final List<ShadowTarget> items = new ArrayList<ShadowTarget>();
    private final RegistrationData data = new RegistrationData();

    public List<ShadowTarget> getItems() {
        return items;
    }

    public RegistrationData getData() {
        return data;
    }

    public static ProjectDocument load(String path) throws CodeException {
        Properties props = new Properties();
        try (Reader reader = new FileReader(path)) {
            props.load(reader);
        } catch (IOException | IllegalArgumentException e) {
            throw new CodeException(path, e);
        }
        ProjectDocument doc = new ProjectDocument();
        RegistrationData data = doc.data;
        // An absent key gives 2, the value of Calendar.MONDAY.
        data.setFirstDayOfWeek(Integer.parseInt(props.getProperty("firstDayOfWeek", "2")));
        for (String name : list(props.getProperty("resources"))) {
            data.getResources().add(new ResourceItem(name));
        }
        for (String code : list(props.getProperty("blockedCodes"))) {
            // Added to the field directly because getBlockedCodes hands out a copy.
            data.blockedCodes.add(Integer.valueOf(code));
        }
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith("group.")) {
                // Strips the six characters of "group.", e.g. the key group.Team A names the group
                // "Team A".
                data.putGroup(key.substring(6), list(props.getProperty(key)));
            }
        }
        try {
            // Stops at the first number without a name key, so with item.3 absent, item.4 and
            // later are not read.
            for (int n = 1; props.containsKey("item." + n + ".name"); n++) {
                doc.items.add(readItem(props, "item." + n + "."));
            }
        } catch (ParseException | IllegalArgumentException e) {
            throw new CodeException(path, e);
        }
        return doc;
    }

    private static List<String> list(String text) {
        // Null or empty text gives an empty list rather than one empty name; the copy is mutable,
        // unlike the fixed-size list from Arrays.asList.
        return text == null || text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split(",")));
    }

    private static ShadowTarget readItem(Properties props, String prefix) throws ParseException {
        ShadowTarget item = new ShadowTarget();
        item.setName(props.getProperty(prefix + "name"));
        // Absent text fields default to "" and numbers to 0, while absent dates and quantities
        // stay null.
        item.setStatus(props.getProperty(prefix + "status", ""));
        item.setType(props.getProperty(prefix + "type", ""));
        item.setLevel(Integer.parseInt(props.getProperty(prefix + "level", "0")));
        item.setResource(props.getProperty(prefix + "resource", ""));
        item.setStart(date(props.getProperty(prefix + "start")));
        item.setEnd(date(props.getProperty(prefix + "end")));
        item.setDate(date(props.getProperty(prefix + "date")));
        item.setSecondDate(date(props.getProperty(prefix + "secondDate")));
        item.setPercent(Integer.parseInt(props.getProperty(prefix + "percent", "0")));
        item.setDuration(days(props.getProperty(prefix + "duration")));
        item.setAmount(days(props.getProperty(prefix + "amount")));
        item.setTotal(days(props.getProperty(prefix + "total")));
        item.setNote(props.getProperty(prefix + "note", ""));
        String annotation = props.getProperty(prefix + "annotation");
        if (annotation != null) {
            // The limit of 3 lets the notes hold "|": "7|x|a|b" gives id 7, symbol "x" and notes
            // "a|b".
            String[] parts = annotation.split("\\|", 3);
            item.setAnnotation(new Annotation(Long.parseLong(parts[0]), parts[1], parts[2]));
        }
        return item;
    }

    private static Date date(String text) throws ParseException {
        return text == null ? null : new SimpleDateFormat(dateFormat).parse(text);
    }

    private static Quantity days(String text) {
        // Index 2 of Unit's table is the day unit with factor 1, so the stored number reads back
        // as the same count of days.
        return text == null ? null : new Quantity(Double.parseDouble(text), Unit.getInstance(2), null);
    }

    public void save(String path) throws CodeException {
        Properties props = new Properties();
        props.setProperty("firstDayOfWeek", String.valueOf(data.getFirstDayOfWeek()));
        List<String> names = new ArrayList<String>();
        for (ResourceItem resource : data.getResources()) {
            names.add(resource.getName());
        }
        props.setProperty("resources", String.join(",", names));
        // The list prints as "[3, 7]"; removing brackets and spaces leaves "3,7", and an empty
        // list leaves "", which list reads back as no codes.
        props.setProperty("blockedCodes", data.getBlockedCodes().toString().replaceAll("[\\[\\] ]", ""));
        for (String group : data.getCustomNames()) {
            props.setProperty("group." + group, String.join(",", data.getGroup(group)));
        }
        for (int n = 1; n <= items.size(); n++) {
            ShadowTarget item = items.get(n - 1);
            String prefix = "item." + n + ".";
            props.setProperty(prefix + "name", item.getName());
            props.setProperty(prefix + "status", item.getStatus());
            props.setProperty(prefix + "type", item.getType());
            props.setProperty(prefix + "level", String.valueOf(item.getLevel()));
            props.setProperty(prefix + "resource", item.getResource());
            // put writes nothing for null, so these keys are absent and load gives null again.
            put(props, prefix + "start", item.getStart());
            put(props, prefix + "end", item.getEnd());
            put(props, prefix + "date", item.getDate());
            put(props, prefix + "secondDate", item.getSecondDate());
            props.setProperty(prefix + "percent", String.valueOf(item.getPercent()));
            put(props, prefix + "duration", item.getDuration());
            put(props, prefix + "amount", item.getAmount());
            put(props, prefix + "total", item.getTotal());
            props.setProperty(prefix + "note", item.getNote());
            Annotation a = item.getAnnotation();
            if (a != null) {
                props.setProperty(prefix + "annotation", a.getId() + "|" + a.getSymbol() + "|" + a.getNotes());
            }
        }
        try (Writer writer = new FileWriter(path)) {
            // With a null comment, store writes only its timestamp line before the entries.
            props.store(writer, null);
        } catch (IOException e) {
            throw new CodeException(path, e);
        }
    }

    /**
     * Any value other than a Date or Quantity, null included, is skipped. A Quantity is written
     * converted to days, e.g. 2 weeks as 14.0, which load reads back as 14 days.
     */
    private static void put(Properties props, String key, Object value) {
        if (value instanceof Date) {
            props.setProperty(key, new SimpleDateFormat(dateFormat).format((Date) value));
        } else if (value instanceof Quantity) {
            props.setProperty(key, String.valueOf(((Quantity) value).inDays()));
        }
    }
}

package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import com.brabeza.ui.SettingsLoader;

/** The settings of an open project: its resources, custom resource groups, week start and limits. */
public class RegistrationData {
    private static String fontName = "";
    private final LinkedList<ResourceItem> resources = new LinkedList<ResourceItem>();
    private final Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
    final ArrayList<Integer> blockedCodes = new ArrayList<Integer>();
    private int firstDayOfWeek = Calendar.MONDAY;
    private boolean limited = false;
    private SettingsLoader loader = null;

    public static void setFontName(String name) {
        fontName = name;
    }

    /** hands these settings to the loader now and whenever they change */
    public void handTo(SettingsLoader settingsLoader) {
        loader = settingsLoader;
        loader.loadSettings(this);
    }

    /** a copy, so a loader that clears the list it took does not clear these */
    public ArrayList<Integer> getBlockedCodes() {
        return new ArrayList<Integer>(blockedCodes);
    }

    public boolean isLimited() {
        return limited;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
        if (loader != null) {
            loader.loadSettings(this);
        }
    }

    /** the conditions as text, read back by FilterCondition.parse */
    public String format(LinkedList<FilterCondition> conditions) {
        StringJoiner text = new StringJoiner(" & ");
        for (FilterCondition condition : conditions) {
            text.add(condition.toString());
        }
        return text.toString();
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public void setFirstDayOfWeek(int day) {
        firstDayOfWeek = day;
    }

    public LinkedList<ResourceItem> getResources() {
        return resources;
    }

    public Set<String> getCustomNames() {
        return groups.keySet();
    }

    public List<String> getGroup(String name) {
        return groups.getOrDefault(name, new ArrayList<String>());
    }

    void putGroup(String name, List<String> members) {
        groups.put(name, members);
    }

    public int getReportId() {
        return 1;
    }
}

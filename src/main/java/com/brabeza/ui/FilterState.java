/*
 * Holds a filter's name and the text value of each field. The constructor and setValues copy the
 * list they are given, so later changes to the caller's list do not reach this object.
 * getExpression joins the values with "; ".
 */
package com.brabeza.ui;

import java.util.ArrayList;

/** A named filter: the text values of the five filter fields. */
public class FilterState {
    private String name;
    private ArrayList<String> values;

    public FilterState(String name, ArrayList<String> values) {
        this.name = name;
        this.values = new ArrayList<String>(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpression() {
        return String.join("; ", values);
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = new ArrayList<String>(values);
    }

    /** all fields take any value */
    public boolean isDefault() {
        // An empty value list also counts as default, because the loop never finds a non-empty
        // value.
        for (String value : values) {
            if (!value.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}

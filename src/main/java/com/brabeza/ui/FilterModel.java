package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.FilterCondition;

/** Takes a box's choice into the toolbar's filter, unless the toolbar is filling its boxes. */
public class FilterModel {
    private final FilterToolBar toolbar;

    public FilterModel(FilterToolBar toolbar) {
        this.toolbar = toolbar;
    }

    void select(FilterField field, LinkedList<FilterCondition> conditions) {
        if (!FilterToolBar.isSuppressed(toolbar)) {
            FilterToolBar.setFieldValue(toolbar, field, conditions);
        }
    }

    /** conditions for one value of a field, or null for any value */
    static LinkedList<FilterCondition> equal(FilterField field, Object selected, String anyLabel) {
        if (selected == null || selected.equals(anyLabel)) {
            return null;
        }
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        conditions.add(new FilterCondition(field.ordinal(), com.brabeza.ConditionOperator.EQUALS, selected, null, true));
        return conditions;
    }
}

package com.brabeza.ui;

/** Filters by the type chosen in the type box. */
public class TypeListener extends StatusListener {
    public TypeListener(FilterToolBar toolbar, String anyLabel) {
        super(toolbar, anyLabel, FilterField.TYPE);
    }
}

package com.brabeza.ui;

/** The toolbar's filter fields, in the order of the filter values. */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}

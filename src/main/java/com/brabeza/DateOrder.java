package com.brabeza;

/** Order of day, month and year in a short date. */
public enum DateOrder {
    DMY, MDY, YMD
}

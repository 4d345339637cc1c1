package com.brabeza.ui;

/** Told when the toolbar's filter changed. */
public interface FilterCallback {
    void filterChanged(boolean reset, FilterToolBar source);
}

package com.brabeza.ui;

/** Receives refresh and reset events. */
public interface Refreshable {
    void onRefresh();

    void onReset();
}

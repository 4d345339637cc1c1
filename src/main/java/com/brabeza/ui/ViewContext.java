package com.brabeza.ui;

import java.util.List;

import com.brabeza.ShadowTarget;

/** The view over the open project's items. */
public class ViewContext {
    private final List<ShadowTarget> items;

    public ViewContext(List<ShadowTarget> items) {
        this.items = items;
    }

    /** deepest outline level of the items */
    public int getMaxLevel() {
        int max = 0;
        for (ShadowTarget item : items) {
            max = Math.max(max, item.getLevel());
        }
        return max;
    }
}

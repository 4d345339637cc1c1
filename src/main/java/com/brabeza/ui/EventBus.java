/*
 * Passes the project's item and resource changes on to every registered FilterSource through one
 * shared instance. Each post calls the listeners synchronously on the caller's thread. A listener
 * registered after a post does not receive that post.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.ResourceItem;
import com.brabeza.ShadowTarget;

/** Hands the project's changes to the registered listeners. */
public class EventBus {
    private static final EventBus instance = new EventBus();
    /**
     * Listeners are called in the order they registered. Registering the same listener twice makes
     * it receive each post twice, and there is no way to remove a listener.
     */
    private final List<FilterSource> listeners = new ArrayList<FilterSource>();

    public static EventBus getInstance() {
        return instance;
    }

    public void register(FilterSource listener) {
        listeners.add(listener);
    }

    public void postItems(ShadowTarget item, List<ShadowTarget> items) {
        for (FilterSource listener : listeners) {
            listener.onItemsChanged(item, items);
        }
    }

    public void postResources(List<ResourceItem> resources) {
        for (FilterSource listener : listeners) {
            listener.onResourcesChanged(resources);
        }
    }
}

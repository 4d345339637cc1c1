package com.brabeza.ui;

import java.util.List;

import com.brabeza.ResourceItem;
import com.brabeza.ShadowTarget;

/** Receives the project's changed items and resources. */
public interface FilterSource {
    void onItemsChanged(ShadowTarget item, List<ShadowTarget> items);

    void onResourcesChanged(List<ResourceItem> resources);
}

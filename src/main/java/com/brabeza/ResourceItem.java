package com.brabeza;

/** A resource (a person) that project items are assigned to. */
public class ResourceItem {
    private final String name;

    public ResourceItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

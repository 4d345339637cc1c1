package com.brabeza;

/** How a filter condition compares an item's value with the condition's values. */
public enum ConditionOperator {
    IS_ANY_VALUE, EQUALS, IN, OVERLAPS, WITHIN, COVERS, BEFORE, AFTER
}

package com.brabeza.ui;

/** A saved filter chosen by name. */
public class SelectedFilter {
}

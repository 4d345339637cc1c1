package com.brabeza.ui;

/** What the date selector asks for. */
public enum DateKind {
    DATE
}

package com.brabeza.ui;

/** A configuration change waiting to be written. */
public class PendingTask {
}

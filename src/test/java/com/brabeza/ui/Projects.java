/*
 * Writes the project text to a temporary file removed on JVM exit, applies the look and feel, then
 * opens a fresh main window on that path.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Writes a small project file and opens it in the main window, as the start does. */
class Projects {
    /**
     * Two items at levels 1 and 2 with one resource each; the second carries annotation 1, and the
     * first's note holds a word twice for the search test.
     */
    static final String text = String.join("\n",
            "firstDayOfWeek=2", "resources=Alice,Bob", "group.Team=Alice,Bob", "blockedCodes=7",
            "item.1.name=Design", "item.1.status=open", "item.1.type=task", "item.1.level=1", "item.1.resource=Alice",
            "item.1.start=2026-12-01", "item.1.end=2026-12-05", "item.1.note=Sketch the screens, then review the screens.",
            "item.2.name=Build", "item.2.status=done", "item.2.type=task", "item.2.level=2", "item.2.resource=Bob",
            "item.2.start=2026-12-07", "item.2.end=2026-12-18", "item.2.percent=40", "item.2.annotation=1||Check this",
            "");

    static SPVFrame open() throws IOException {
        File file = File.createTempFile("project", ".properties");
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        AppUtils.applyLookAndFeel();
        return new SPVFrame(file.getPath());
    }
}

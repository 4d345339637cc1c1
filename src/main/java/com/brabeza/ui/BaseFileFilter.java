/*
 * Lets a Swing file chooser show folders and the files that end in a subclass's extension.
 */
package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter for one file extension. */
public abstract class BaseFileFilter extends FileFilter {
    public abstract String getExtension();

    public boolean hasExtension(String path) {
        // The path is lowercased but the extension is not, so a lower-case extension matches file
        // names in any case.
        return path.toLowerCase().endsWith(getExtension());
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}

/*
 * Gives BaseFileFilter the ".properties" extension and describes it as the pattern "*.properties".
 */
package com.brabeza.ui;

/** The project file type. */
public class ExtensionFileFilter extends BaseFileFilter {
    @Override
    public String getExtension() {
        return ".properties";
    }

    @Override
    public String getDescription() {
        return "*" + getExtension();
    }
}

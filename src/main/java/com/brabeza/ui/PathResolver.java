package com.brabeza.ui;

import java.io.File;

/** Resolves a settings folder under a given folder or, with none, under the user's home. */
public class PathResolver {
    private final String directory;

    public PathResolver(String folderName, String folderPath) {
        String base = folderPath == null || folderPath.isEmpty() ? System.getProperty("user.home") : folderPath;
        directory = new File(base, folderName).getPath();
    }

    public String getDirectory() {
        return directory;
    }

    public static String resolve(String folderName) {
        return new PathResolver(folderName, null).getDirectory();
    }
}

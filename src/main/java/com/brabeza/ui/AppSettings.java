package com.brabeza.ui;

/** Remembers where the user last saved a file, for the session. */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();
    private static String folderPath = null;

    public static AppSettings getInstance() {
        return instance;
    }

    public static String getFolderName() {
        return "settings";
    }

    public static String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String path) {
        folderPath = path;
    }
}

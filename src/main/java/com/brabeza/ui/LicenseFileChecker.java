package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Reads the licence traits from the settings file: a properties file whose "flag" must equal the
 * property flag it was written for and whose "key" must pass the key check.
 */
public class LicenseFileChecker {
    public static boolean exists(String path) {
        return new File(path).isFile();
    }

    public static String readTraits(String path) throws IOException {
        Properties traits = new Properties();
        try (FileInputStream in = new FileInputStream(path)) {
            traits.load(in);
        }
        return traits.getProperty("flag", "") + "\n" + traits.getProperty("key", "");
    }

    public static boolean isUnchanged(String traits, int propertyFlag) {
        return traits.split("\n", -1)[0].equals(String.valueOf(propertyFlag));
    }

    public static boolean isMissing(String traits) {
        String[] parts = traits.split("\n", -1);
        return parts.length < 2 || parts[1].isEmpty();
    }

    public static boolean isInvalid(String traits) {
        return !AppUtils.validateCode(traits.split("\n", -1)[1], "");
    }
}

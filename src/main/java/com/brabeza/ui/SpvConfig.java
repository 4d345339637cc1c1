/*
 * Serves application settings from a Properties file whose path configPath builds from the home
 * directory, a profile name and an extension. lookup is the public entry point: resolve accepts
 * only the keys listed in isKnownKey, loads the file into the shared props on first use, and for a
 * key the file lacks stores defaultValue(key) in memory, so later lookups see the same value. Any
 * exception from resolve is logged by lookup, which then returns an empty string. The static
 * initializer fills the separator, extension, icon names and localized defaults from the string
 * table before any lookup runs.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SpvConfig {
    /**
     * Null until the first resolve call; afterwards it holds the file contents plus any defaults
     * added on demand.
     */
    private static Properties props = null;
    private static boolean configLoaded = false;
    private static String defaultProfile;
    private static String fileExtension;
    /**
     * Set from a system property in the static block; empty if reading it throws, and null if the
     * property is unset.
     */
    public static final String fileSeparator;
    /**
     * These four entries are also accepted keys in isKnownKey.
     */
    public static final String[] iconNames;
    public static final String localizedDefault;
    public static final String secondLocalizedDefault;
    public static final String thirdLocalizedDefault;
    /**
     * The text "0", the default for the key at strings[14].
     */
    public static final String zeroString;
    /**
     * One table holds the keys, default values, property names, path parts and message parts.
     * isKnownKey, defaultValue and the path methods address it by index, so entries must keep
     * their order. Entries 58 to 62 build paths, 63 to 65 form log and error messages, and 66
     * names the fallback file.
     */
    private static final String[] strings = new String[]{
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
        xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars(""))
    };
    private static final Vector<PendingTask> pendingTasks = new Vector();
    private static final Map<String, Vector<PendingTask>> taskCache = new HashMap();
    public static boolean enabled = false;

    static {
        // Static initializers run in textual order, so strings is already filled when this block
        // reads it.
        defaultProfile = xorToString(toXorChars(""));
        fileExtension = xorToString(toXorChars(""));
        String separator = "";
        try {
            // The catch also covers a SecurityException from getProperty.
            separator = System.getProperty(xorToString(toXorChars("")));
        } catch (Exception ignored) {
        }
        fileSeparator = separator;
        iconNames = new String[]{strings[77], strings[79], strings[73], strings[69]};
        // Localized once at class initialization; later locale changes do not affect these three
        // values.
        localizedDefault = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
        secondLocalizedDefault = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
        thirdLocalizedDefault = LocalizedStrings.getLocalizedText(xorToString(toXorChars("")));
        zeroString = Integer.toString(0);
    }

    public static String lookup(String key) {
        // Never throws. An unknown key, a null key or any other failure in resolve is logged with
        // the key appended, and an empty string is returned.
        try {
            return resolve(key);
        } catch (Exception e) {
            AppLog.error(LocalizedStrings.getLocalizedText(strings[63]) + strings[64] + key);
            return "";
        }
    }

    private static String resolve(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer msg = new StringBuffer(LocalizedStrings.getLocalizedText(strings[65]));
            msg.append(key);
            throw new Exception(msg.toString());
        } else {
            // props is created before loading, so a missing or unreadable file leaves it empty and
            // every known key falls back to its default. Because props is then non-null, the file
            // is read at most once.
            if (props == null) {
                props = new Properties();

                try {
                    loadProperties();
                } catch (IOException ignored) {
                }
            }

            // The default is written only to props in memory; nothing here saves the file.
            if (!props.containsKey(key)) {
                storeDefault(key);
            }

            return props.getProperty(key);
        }
    }

    private static boolean isKnownKey(String key) {
        // Exact, case-sensitive comparisons; a null key throws NullPointerException, which lookup
        // catches.
        return key.equals(strings[71]) || key.equals(strings[72])
                || key.equals(strings[78]) || key.equals(strings[14])
                || key.equals(strings[21]) || key.equals(strings[55])
                || key.equals(strings[48]) || key.equals(strings[70])
                || key.equals(strings[81]) || key.equals(strings[68])
                || key.equals(strings[80]) || key.equals(strings[74])
                || key.equals(strings[15]) || key.equals(strings[6])
                || key.equals(strings[57]) || key.equals(strings[42])
                || key.equals(strings[31]) || key.equals(strings[23])
                || key.equals(strings[11]) || key.equals(strings[10])
                || key.equals(strings[20]) || key.equals(strings[45])
                || key.equals(strings[77]) || key.equals(strings[79])
                || key.equals(strings[73]) || key.equals(strings[69])
                || key.equals(strings[25]) || key.equals(strings[49])
                || key.equals(strings[37]) || key.equals(strings[36])
                || key.equals(strings[47]) || key.equals(strings[54])
                || key.equals(strings[4]) || key.equals(strings[8])
                || key.equals(strings[40]) || key.equals(strings[7])
                || key.equals(strings[5]) || key.equals(strings[32])
                || key.equals(strings[16]) || key.equals(strings[51])
                || key.equals(strings[41]) || key.equals(strings[17])
                || key.equals(strings[2]) || key.equals(strings[24])
                || key.equals(strings[19]) || key.equals(strings[1])
                || key.equals(strings[52]) || key.equals(strings[76])
                || key.equals(strings[44]) || key.equals(strings[67])
                || key.equals(strings[75]) || key.equals(strings[43])
                || key.equals(strings[28]) || key.equals(strings[46])
                || key.equals(strings[39]);
    }

    public static String defaultValue(String key) {
        // A chain of exact comparisons in which the first matching branch wins. Keys with no
        // branch, including accepted keys such as strings[71], get an empty string. Several keys
        // share one value: 8, 7 and 32 map to strings[18], and 40, 5 and 16 to strings[50].
        // Example: the key at strings[14] returns zeroString, "0".
        if (!key.equals(strings[21]) && !key.equals(strings[15])) {
            if (key.equals(strings[52])) {
                return strings[9];
            } else if (key.equals(strings[43])) {
                return "";
            } else if (key.equals(strings[14])) {
                return zeroString;
            } else if (key.equals(strings[48])) {
                return strings[26];
            } else if (key.equals(strings[55])) {
                // Starts from the same base value as strings[48] but passes it through
                // PathResolver.
                return PathResolver.resolve(strings[26]);
            } else if (!key.equals(strings[6]) && !key.equals(strings[11]) && !key.equals(strings[28]) && !key.equals(strings[46])) {
                if (key.equals(strings[57])) {
                    return strings[34];
                } else if (key.equals(strings[23])) {
                    return secondLocalizedDefault;
                } else if (key.equals(strings[20])) {
                    return thirdLocalizedDefault;
                } else if (!key.equals(strings[42]) && !key.equals(strings[31])) {
                    if (key.equals(strings[45])) {
                        return localizedDefault;
                    } else if (key.equals(strings[8])) {
                        return strings[18];
                    } else if (key.equals(strings[40])) {
                        return strings[50];
                    } else if (key.equals(strings[7])) {
                        return strings[18];
                    } else if (key.equals(strings[5])) {
                        return strings[50];
                    } else if (key.equals(strings[32])) {
                        return strings[18];
                    } else if (key.equals(strings[16])) {
                        return strings[50];
                    } else if (key.equals(strings[25])) {
                        return strings[12];
                    } else if (key.equals(strings[49])) {
                        return strings[35];
                    } else if (key.equals(strings[37])) {
                        return strings[30];
                    } else if (key.equals(strings[36])) {
                        return strings[30];
                    } else if (key.equals(strings[47])) {
                        return strings[3];
                    } else if (key.equals(strings[54])) {
                        return strings[22];
                    } else if (key.equals(strings[4])) {
                        return "";
                    } else if (key.equals(strings[51])) {
                        return strings[0];
                    } else if (key.equals(strings[41])) {
                        return strings[56];
                    } else if (key.equals(strings[17])) {
                        return strings[38];
                    } else if (key.equals(strings[2])) {
                        return strings[27];
                    } else if (key.equals(strings[24])) {
                        return strings[33];
                    } else if (key.equals(strings[19])) {
                        return strings[53];
                    } else if (key.equals(strings[10])) {
                        return "";
                    } else if (key.equals(strings[1])) {
                        return "";
                    } else if (key.equals(strings[44])) {
                        return strings[13];
                    } else if (key.equals(strings[39])) {
                        return strings[29];
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    static void storeDefault(String key) {
        // Overwrites any existing value. props must be non-null, which holds for the call in
        // resolve.
        props.setProperty(key, defaultValue(key));
    }

    private static void loadProperties() throws IOException {
        // configPath(true) can return an empty string; FileInputStream then throws
        // FileNotFoundException, which resolve ignores, leaving props empty.
        String filePath = configPath(true);
        File spvFile = new File(filePath);
        if (!spvFile.exists()) {
            // A relative path, resolved against the working directory. When the profile file is
            // missing, this file is renamed to take its place; renameTo reports failure only
            // through its return value, and the code goes on to open the path either way.
            File backFile = new File(strings[66]);
            if (backFile.exists()) {
                backFile.renameTo(spvFile);
            }
        }

        // try-with-resources closes the stream even when load throws.
        try (FileInputStream in = new FileInputStream(filePath)) {
            props.load(in);
        }
    }

    private static String stripSpaces(String str) {
        // Removes only the ASCII space character, not tabs or other whitespace: "my profile"
        // becomes "myprofile".
        StringBuffer fixed = new StringBuffer();
        for(int i = 0; i < str.length(); ++i) {
            char currentChar = str.charAt(i);
            if (currentChar != ' ') {
                fixed.append(currentChar);
            }
        }

        return fixed.toString();
    }

    public static String configPath(boolean shadowLoad) {
        String configName = strings[61];

        try {
            // The profile name comes from a system property, with strings[61] as its default.
            configName = System.getProperty(strings[62], configName);
        } catch (Exception ignored) {
        }

        String configBasePath = baseDir();
        // A relative directory, used when baseDir yields an empty string and for the
        // default-profile check.
        String defaultDir = strings[60] + fileSeparator;
        configName = stripSpaces(configName) + fileExtension;
        if (configBasePath.equals("")) {
            configBasePath = defaultDir;
        }

        String fullPath = configBasePath + configName;
        File file = new File(fullPath);
        // With shadowLoad, an empty string is returned only when neither the profile file nor the
        // default-profile file exists; in every other case fullPath is returned.
        if (shadowLoad && !file.exists()) {
            file = new File(defaultDir + defaultProfile + fileExtension);
            if (!file.exists()) {
                return "";
            }
        }

        return fullPath;
    }

    public static String baseDir() {
        String home = "";
        try {
            // If the property is unset, getProperty returns null and the concatenation below
            // starts with the text "null"; if the read throws, home stays empty.
            home = System.getProperty(strings[59]);
        } catch (Exception ignored) {
        }
        return home + fileSeparator + strings[58] + fileSeparator;
    }

    // first step of decoding the masked string constants
    private static char[] toXorChars(String input) {
        // Only a one-character input is changed here, using 45; the change is made in the caller's
        // array.
        char[] as = input.toCharArray();
        int len = as.length;
        if (len < 2) {
            switch (len) {
                case 0:  return as;
                case 1:  as[0] =(char)(as[0] ^ 45); break;
            }
        }

        return as;
    }

    // XORs every char with a key cycling over five values
    private static String xorToString(char[] chars) {
        // The keys 114, 1, 18, 1 and 45 cycle by position modulo 5: i = 5 gives 5 % 5 = 0, so the
        // key is 114, and i = 3 gives 1. The array is changed in place, and the result is
        // interned.
        int n = chars.length;
        int i = 0;

        while (i < n) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 114;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 45;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
            ++i;
        }

        return new String(chars).intern();
    }
}

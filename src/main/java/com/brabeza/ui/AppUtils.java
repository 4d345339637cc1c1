package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.CodeException;
import com.brabeza.RegistrationData;

public class AppUtils implements SettingsLoader {

    public static final Color defaultBackground = Color.lightGray;
    public static final Color highlightColor = Color.blue;

	private static Font font = null;
    private static float  fontScale = 1f;
    private static final String dataFolder = decodeString(toXorChars("")) + LocalizedStrings.fileSeparator;
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    private static ArrayList<Integer> blockedCodes = new ArrayList<Integer>();
    private static boolean limited = false;
    private static boolean flagEnabled = false;

    private static final String[] encodedStrings = {
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars(""))
    };

    /**
     * return font scale
     * @return float
     */
    public static float getFontScale() {
        return fontScale;
    }

    /**
     * set preferred font size
     * @param scale float value
     */
    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * scale font size by user provided scale value
     * @param value float
     * @return float
     */
    public static float scaleByFontScale(float value) {
        return fontScale  * value;
    }

    /**
     * extracts path to file from its absolute path
     * @param path absolute path to file
     * @param appendTrailingSlash flag indicating whether to add a trailing separator
     * @return string path w/o file component 
     */
    public static String trimPath(String path, boolean appendTrailingSlash) {
        try {
            int pos = path.lastIndexOf(LocalizedStrings.fileSeparator);
            return path.substring(0,pos) + (appendTrailingSlash ? LocalizedStrings.fileSeparator : "");
        } catch (Exception ae) {
            return "";
        }
    }

    /**
     * fetches base name from path to file
     * @param path string path
     * @return String
     */
    public static String baseName(String path) {
        boolean debugFlag = LocalizedStrings.debugFlag;
        String retVal = "";
        int pos = path.lastIndexOf(LocalizedStrings.fileSeparator);
        if (pos > -1) {
            retVal = path.substring(pos + LocalizedStrings.fileSeparator.length(), path.length());
            while (!"".isEmpty() && retVal.endsWith("")) {
                retVal = retVal.substring(0,retVal.length() - 1);
                if (debugFlag) {
                    break;
                }
            }
        } else {
            return "";
        }
        return retVal;
    }

    /**
     * returns a button created from provided params
     * @param caption caption text
     * @param listener listener
     * @return JButton instance
     */
    public static JButton createButton(String caption, ActionListener listener) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Returns horizontal component with default margin
     * @return Component
     */
    public static Component createHorizontalGap() {
        return createHorizontalGap(5);
    }

    /**
     * Returns horizontal component with specified margin
     * @param margin component's margin
     * @return Component
     */
    public static Component createHorizontalGap(int margin) {
        return Box.createRigidArea(new Dimension(margin, 0));
    }

    /**
     * Returns vertical invisible component with default margin
     * @return Component
     */
    public static Component createVerticalGap() {
        return createVerticalGap((int) scaleByFontScale(10));
    }

    public static Component createVerticalGap(int margin) {
        return Box.createRigidArea(new Dimension(0, margin));
    }

    /**
     * determines application directory path
     * @return String app directory path
     */
    public static String getAppDirectory() {
        return SPVFrame.getBasePath() + encodedStrings[1];
    }

    /**
     * determines path of a subdirectory of the application directory
     * @return String subdirectory path
     */
    public static String getSubDirectory() {
        return getAppDirectory() + encodedStrings[4];
    }

    /**
     * config files path
     * @return String config path
     */
    public static String getConfigDirectory() {
        return SPVFrame.getBasePath() + encodedStrings[3];
    }

    /**
     * builds a path string from a system property, the data folder and a
     * locale dependent folder
     * @return String built path
     */
    public static String buildLocalePath() {
        String path = "";
        String basePath = "";
        try {
            basePath = System.getProperty(encodedStrings[24]);
        } catch (Exception ignored) {
        }
        String localeFolder = encodedStrings[27];
        Locale theLocale = Locale.getDefault();
        if (theLocale.equals(LocaleConstants.SUPPORTED_FIRST_ALT) ||
                theLocale.equals(LocaleConstants.SUPPORTED_FIRST) ||
                theLocale.equals(LocaleConstants.SUPPORTED_FIRST_EXTRA)) {
            localeFolder = encodedStrings[30];
        } else if (theLocale.equals(LocaleConstants.SUPPORTED_SECOND) ||
                theLocale.equals(LocaleConstants.SUPPORTED_SECOND_ALT)) {
            localeFolder = encodedStrings[26];
        } else if (theLocale.equals(LocaleConstants.SUPPORTED_THIRD)) {
            localeFolder = encodedStrings[28];
        }
        String dataSubDir = "";
        if (!basePath.endsWith(LocalizedStrings.fileSeparator)) dataSubDir = LocalizedStrings.fileSeparator;
        dataSubDir += dataFolder;
        path = encodedStrings[25] + basePath +
                dataSubDir +
                localeFolder + LocalizedStrings.fileSeparator +
                encodedStrings[29] + LocalizedStrings.fileSeparator;
        return path;
    }

    /**
     * returns path to the settings file, preferring the one in the resolved directory
     * @return String path to the settings file
     */
    public static String getSettingsFilePath() {
        PathResolver pr = new PathResolver(AppSettings.getFolderName(), AppSettings.getFolderPath());
        String filePath = pr.getDirectory() + File.separator + encodedStrings[92];
        File file = new File(filePath);
        if (file.exists()) {
            AppLog.debug(encodedStrings[89]);
            return file.getPath();
        }

        String rawPath = "";
        try {
            rawPath = System.getProperty(encodedStrings[88]);
        } catch (Exception ignored) {
        }
        rawPath = rawPath + File.separator + encodedStrings[90] + File.separator + encodedStrings[92];
        if (!(new File(rawPath)).exists()) {
            AppLog.error(encodedStrings[87]  + rawPath);
            if (!LocalizedStrings.debugFlag) return rawPath;
        }
        AppLog.debug(encodedStrings[91]);
        return rawPath;
    }

    /**
     * returns path to the app state file
     * @return String path to application state file
     */
    public static String getStateFile() {
        return getConfigDirectory() + encodedStrings[5];
    }

    /**
     * returns path to the app preferences file
     * @return String path
     */
    public static String getPrefsFile() {
        return getConfigDirectory() + encodedStrings[0];
    }

    /**
     * determines lock file path
     * @return String path to lock file
     */
    public static String getLockFile() {
        return getConfigDirectory() + encodedStrings[2];
    }

    /**
     * determines data file path
     * @return String path to data file
     */
    public static String getDataFile() {
        return getConfigDirectory() + encodedStrings[22];
    }

    /**
     * tests state file availability for read
     * @return true if file exists and can open for read false otherwise
     */
    public static boolean canReadStateFile() {
        boolean status = true;
        try {
            (new FileReader(getStateFile())).close();
        } catch (Exception ae) {
            status = false;
        }
        return status;
    }

    /**
     * tests data file availability for read
     * @return true if file exists and can be opened for read, false otherwise
     */
    public static boolean canReadDataFile() {
        boolean status = true;
        try {
            (new FileReader(getDataFile())).close();
        } catch (Exception ae) {
            status = false;
        }
        return status;
    }

    /**
     * tests preferences file availability for read
     * @return true if file exists and can be opened for read, false otherwise
     */
    public static boolean canReadPrefsFile() {
        boolean status = true;
        try {
            (new FileReader(getPrefsFile())).close();
        } catch (Exception iae) {
            status = false;
        }
        return status;
    }

    /**
     * tests lock file availability for read
     * @return true if file exists and can be opened for read, false otherwise
     */
    public static boolean canReadLockFile() {
        boolean status = true;
        try {
            (new FileReader(getLockFile())).close();
        } catch (Exception ae) {
            status = false;
        }
        return status;
    }

    /**
     * returns flag indicating whether specified code has been blocked or not
     * @param codeID int
     * @return boolean
     */
    public static boolean isCodeAllowed(final int codeID) {
        return !blockedCodes.contains(codeID);
    }


    /**
     * returns flag indicating whether application is limited
     * @return boolean
     */
    public static boolean isLimited() {
        return limited;
    }

    /**
     * load settings data from external source, use defaults if no settings data
     * is provided
     * @param settings the settings data to configure selves
     */
    @Override
    public void loadSettings(RegistrationData settings) {
        blockedCodes.clear();
        limited = false;
        if (settings != null) {
            blockedCodes = settings.getBlockedCodes();
            limited = settings.isLimited();
        }
    }

    /**
     * display file save dialog and save to the selected file
     */
    public static void saveFileWithDialog() {
        JFileChooser fc = new JFileChooser();
        BaseFileFilter currentFilter = new ExtensionFileFilter();
        String lastFolderPath = AppSettings.getInstance().getFolderPath();
        if (lastFolderPath != null && lastFolderPath.length() > 0) {
            fc.setCurrentDirectory(new File(lastFolderPath));
        }
        fc.setFileFilter(currentFilter);
        int retCode = fc.showSaveDialog(null);
        if (retCode == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getAbsolutePath();
            AppSettings.getInstance().setFolderPath(fc.getSelectedFile().getPath());
            if (LocalizedStrings.debugFlag) return;
            if (!currentFilter.hasExtension(filePath)) {
                filePath += currentFilter.getExtension();
            }
            if (SPVFrame.getDocument() != null) {
                SPVFrame.prepareSave();
                try {
                    SPVFrame.prepareSave();
                    SPVFrame.getDocument().save(filePath);
                    AppLog.info(LocalizedStrings.getLocalizedText(encodedStrings[19]) + filePath);
                } catch (CodeException pde) {
                    AppLog.log(30, LocalizedStrings.getLocalizedText(encodedStrings[18]));
                }
                SPVFrame.refresh(true);
            }
        }
    }

    /**
     * replaces each space in the file name with its encoded form
     * @param filePath String file name
     * @return String encoded file name
     */
    public static String encodeSpaces(String filePath) {
        boolean debugFlag = LocalizedStrings.debugFlag;
        StringBuffer filePathBuffer = new StringBuffer();
        for (int i = 0, limit = filePath.length(); i < limit; i++) {
            char ch = filePath.charAt(i);
            if (ch == ' ') {
                filePathBuffer.append(encodedStrings[15]);
                if (debugFlag) {
                    filePathBuffer.append(ch);
                }
            } else {
                filePathBuffer.append(ch);
            }
            if (debugFlag) {
                continue;
            }
        }
        return filePathBuffer.toString();
    }

    /**
     * returns the arguments this JVM was started with, separated by spaces
     * @return String JVM arguments
     */
    public static String buildJvmArgs() {
        return String.join(" ", java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments());
    }

    /**
     * validates provided code
     * @param key String code
     * @param vector String additional value used by some validators
     * @return true if code validation was successful, false otherwise
     */
    public static boolean validateCode(final String key, final String vector) {
        boolean debugFlag = LocalizedStrings.debugFlag;
        boolean retVal = false;
        LicenseTypeDetector ltd = new LicenseTypeDetector();
        switch (ltd.getType()) {
            case BY_ID:
            case BY_IP:
                retVal = (new KeyValidator()).validate(key, vector);
                if (debugFlag) { }
                break;

            case PRODUCTION:
            case COMMUNITY:
                retVal = (new DefaultValidator()).validate(key);
                if (debugFlag) { }
                break;

            case BY_ID_SINGLE:
                retVal = (new SingleKeyValidator()).validate(key);
                if (debugFlag) { }

            default:
        }
        return retVal;
    }

    /**
     * invokes validation of license key
     * @param key string license key
     * @return True if validation completed successfully
     */
    public static boolean validate(String key) {
        return validateWithFallback(key, "");
    }

    public static boolean validateWithFallback(String key, String vector) {
        boolean status = validateCode(key, vector);

        if (!status) {
            /* second attempt with a prefix */
            status = validateCode(encodedStrings[21] + key, vector);
        }
        if (!status) {
            AppLog.alert(20, encodedStrings[20]);
        }
        return status;
    }

    /**
     * checks the settings file and applies a limitation on failure when requested
     * @param flagged true if the check fails right away
     * @param propertyFlag value checked against the settings file traits
     * @param raise flag indicating whether to apply the limitation on failure
     * @return true if all checks pass, otherwise the limiter's result if raise is set, false if not
     */
    static boolean checkLicenseState(boolean flagged, int propertyFlag, boolean raise) {
        boolean debugFlag = LocalizedStrings.debugFlag;
        int reason = 0;
        if (flagged) {
            reason = 4;
            if (debugFlag) { }
            return raise ? LicenseLimiter.applyLimit(reason) : false;
        }
        if (!LicenseFileChecker.exists(AppUtils.getSettingsFilePath())) {
            reason = 1;
            if (debugFlag) { }
            return raise ? LicenseLimiter.applyLimit(reason) : false;
        }
        String traits = "";
        try {
            traits = LicenseFileChecker.readTraits(AppUtils.getSettingsFilePath());
        } catch (Exception ae) {
            traits = "";
        }
        boolean mod = LicenseFileChecker.isUnchanged(traits, propertyFlag);
        if (mod) {
            if (LicenseFileChecker.isMissing(traits)) {
                reason = 3;
                if (debugFlag) { }
                return raise ? LicenseLimiter.applyLimit(reason) : false;
            }
            if (LicenseFileChecker.isInvalid(traits)) {
                reason = 7;
                if (debugFlag) { }
                return raise ? LicenseLimiter.applyLimit(reason) : false;
            }
        } else {
            reason = 2;
            return raise ? LicenseLimiter.applyLimit(reason) : false;
        }
        return true;
    }

    /**
     * reads a system property flag
     * @return 0 if the property is empty, 1 otherwise
     */
    public static int getPropertyFlag() {
        try {
            return System.getProperty(encodedStrings[31]).equals("") ? 0 : 1;
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static boolean isTargetPlatform() {
        String sysName = "";
        try {
            sysName = System.getProperty(encodedStrings[86]).toLowerCase();
        } catch (Exception ignored) {
        }
        return sysName.startsWith(encodedStrings[85]);
    }


    /**
     * returns flag indicating whether system look and feel is used on the target platform
     * @return boolean
     */
    public static boolean usesSystemLookAndFeel() {
        return isTargetPlatform() &&
                UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * opens stored locale tag and returns it to caller
     * @return String tag
     */
    static String readLocaleTag() {
        char[] tag = new char[80];
        int length = -1;

        try (FileReader reader = new FileReader(encodedStrings[6])) {
            length = reader.read(tag);
        } catch (Exception ae) {
            return "";
        }
        return (new String(tag, 0, length)).trim();
    }


    /**
     * sets up look and feel, default locale and the list of supported locales
     */
    static void applyLookAndFeel() {
        try {
            System.setProperty(encodedStrings[11], encodedStrings[8]);
        } catch (Exception ignored) {
        }
        if (getPropertyFlag() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                String locale = readLocaleTag();
                if (locale.compareTo(encodedStrings[9]) == 0) {
                    Locale.setDefault(LocaleConstants.TAGGED_LOCALE);
                } else if (locale.compareTo(encodedStrings[10]) == 0) {
                    Locale.setDefault(LocaleConstants.SUPPORTED_FIRST_ALT);
                } else if (locale.compareTo(encodedStrings[7]) == 0) {
                    Locale.setDefault(LocaleConstants.SUPPORTED_SECOND);
                } else if (locale.compareTo(encodedStrings[13]) == 0) {
                    Locale.setDefault(LocaleConstants.SUPPORTED_THIRD);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception ae) {
                AppLog.error(ae.getMessage());
            }
        } else {
            setFontScale(1.2f);
        }
        supportedLocales.add(LocaleConstants.SUPPORTED_FIRST);
        supportedLocales.add(LocaleConstants.SUPPORTED_FIRST_ALT);
        supportedLocales.add(LocaleConstants.SUPPORTED_FIRST_EXTRA);
        supportedLocales.add(LocaleConstants.SUPPORTED_SECOND);
        supportedLocales.add(LocaleConstants.SUPPORTED_SECOND_ALT);
        supportedLocales.add(LocaleConstants.SUPPORTED_THIRD);
        if (isTargetPlatform()) {
            try {
                System.setProperty(encodedStrings[14], encodedStrings[12]);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * returns true if supported locale, otherwise returns false
     * @return boolean
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * this method applies appropriate application font based on the default locale
     * @param frame SPVFrame instance in process of construction
     */
    static void applyFonts(SPVFrame frame) {
        boolean debugFlag = LocalizedStrings.debugFlag;
        final String fallbackFontName = encodedStrings[56];
        final String preferredFontName = encodedStrings[74];
        Locale locale = Locale.getDefault();
        Font baseFont = UIManager.get(encodedStrings[61]) instanceof Font ? (Font) UIManager.get(encodedStrings[61]) : new Font(Font.DIALOG, Font.PLAIN, 12);
        /* ensure non-null font */
        try {
            font = new Font(preferredFontName, Font.PLAIN, baseFont.getSize());
        } catch (Exception ae) {
            font = new Font(fallbackFontName, Font.PLAIN, baseFont.getSize());
        }

        /* convert locale labels to font options */
        String[] localeFonts;
        String[] availableFonts =
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        if (locale.equals(LocaleConstants.FONT_GROUP_FIRST) ||
                locale.equals(LocaleConstants.FONT_GROUP_FIRST_ALT)) {
            localeFonts = new String[] {preferredFontName,
                    encodedStrings[39],
                    encodedStrings[60],
                    encodedStrings[75]};
        } else if (locale.equals(LocaleConstants.FONT_GROUP_SECOND) ||
                locale.equals(LocaleConstants.FONT_GROUP_SECOND_ALT) ||
                locale.equals(LocaleConstants.FONT_GROUP_SECOND_EXTRA)) {
            localeFonts = new String[] {preferredFontName,
                    encodedStrings[68],
                    encodedStrings[32],
                    encodedStrings[59]};
        } else if (locale.equals(LocaleConstants.FONT_GROUP_THIRD) ||
                locale.equals(LocaleConstants.FONT_GROUP_THIRD_ALT)) {
            localeFonts = new String[] {preferredFontName,
                    encodedStrings[84],
                    encodedStrings[76],
                    encodedStrings[41]};
        } else if (locale.equals(LocaleConstants.FONT_GROUP_FOURTH) ||
                locale.equals(LocaleConstants.FONT_GROUP_FOURTH_ALT)) {
            localeFonts = new String[] {preferredFontName,
                    encodedStrings[40],
                    encodedStrings[69],
                    encodedStrings[79]};
            if (debugFlag) {
                localeFonts = new String[] {preferredFontName,
                        fallbackFontName};
            }
        } else {
            localeFonts = new String[] {preferredFontName,
                    fallbackFontName};
        }
        /* find first available font from provided options */
        for (String targetFont : localeFonts) {
            if (debugFlag) { break; }
            if (LocalizedStrings.indexOfString(availableFonts, targetFont) > -1) {
                font = new Font(targetFont, Font.PLAIN, baseFont.getSize());
            } else {
                continue;
            }
            break;
        }
        /* set component fonts */
        UIManager.put(encodedStrings[78] , font);
        UIManager.put(encodedStrings[37] , font);
        UIManager.put(encodedStrings[71]  , font);
        UIManager.put(encodedStrings[61]  , font);
        UIManager.put(encodedStrings[55]  , font);
        UIManager.put(encodedStrings[83]  , font);
        UIManager.put(encodedStrings[67]  , font);
        UIManager.put(encodedStrings[62], font);
        UIManager.put(encodedStrings[48], font);
        UIManager.put(encodedStrings[65], font);
        UIManager.put(encodedStrings[44], font);
        UIManager.put(encodedStrings[58], font);
        UIManager.put(encodedStrings[53], font);
        UIManager.put(encodedStrings[63], font);
        UIManager.put(encodedStrings[64], font);
        UIManager.put(encodedStrings[50], font);
        UIManager.put(encodedStrings[47], font);
        UIManager.put(encodedStrings[57], font);
        UIManager.put(encodedStrings[82], font);
        UIManager.put(encodedStrings[81], font);
        UIManager.put(encodedStrings[66], font);
        UIManager.put(encodedStrings[51], font);
        UIManager.put(encodedStrings[43], font);
        UIManager.put(encodedStrings[38], font);
        UIManager.put(encodedStrings[72], font);
        UIManager.put(encodedStrings[33], font);
        UIManager.put(encodedStrings[45], font);
        UIManager.put(encodedStrings[35], font);
        UIManager.put(encodedStrings[42], font);
        UIManager.put(encodedStrings[46], font);
        UIManager.put(encodedStrings[36], font);
        UIManager.put(encodedStrings[49], font);
        UIManager.put(encodedStrings[73], font);
        UIManager.put(encodedStrings[52], font);
        UIManager.put(encodedStrings[54], font);
        UIManager.put(encodedStrings[34], font);
        UIManager.put(encodedStrings[80], font);
        UIManager.put(encodedStrings[77], font);
        UIManager.put(encodedStrings[70], font);

        frame.setFont(font);
        RegistrationData.setFontName(font.getName());
    }

    /**
     * returns current application font
     * @return Current selected font
     */
    public static Font getFont() {
        return font;
    }

    /**
     * get flag enabled status
     * @return boolean
     */
    public static boolean getFlagEnabled() {
        return flagEnabled;
    }

    /**
     * set flag enabled status
     * @param enabled boolean
     */
    public static void setFlagEnabled(boolean enabled) {
        flagEnabled = enabled;
        AppLog.log(10, enabled ? encodedStrings[17]:encodedStrings[16]);
    }

    /**
     * display standard confirm dialog with Yes/No buttons
     * @param message the message text
     * @param title the title for the window
     * @return true if user pressed Yes button, false otherwise
     */
    public static boolean showConfirmDialog(String message, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.instance, message, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == 0;
    }

    /**
     * loads the application icon from the application directory
     * @return Image app's icon
     */
    public static Image getAppIcon() {
        final ImageIcon sourceIcon = new ImageIcon(getAppDirectory() + encodedStrings[23]);
        return sourceIcon.getImage();
    }

    // single character strings get their only char XOR-ed with a fixed key
    private static char[] toXorChars(String src) {
        char[] chars = src.toCharArray();
        while (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] = (char) (chars[0] ^ 46);
            return chars;
        }
        return chars;
    }

    // XOR-decodes the chars with a five value rolling key and interns the result
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int xorKey = 0;
            switch (i % 5) {
                case 0:
                    xorKey = 17;
                    break;
                case 1:
                    xorKey = 33;
                    break;
                case 2:
                    xorKey = 60;
                    break;
                case 3:
                    xorKey = 66;
                    break;
                default:
                    xorKey = 46;
                    break;
            }
            chars[i] = (char)(chars[i] ^ xorKey);
        }
        return new String(chars).intern();
    }
}

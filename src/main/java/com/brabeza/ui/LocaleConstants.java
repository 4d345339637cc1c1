/*
 * Lists the user-interface locales in three language groups with their country variants, the
 * English tagged locale, and four locale groups that need fonts of their own. Each font group is
 * also listed with its variants.
 */
package com.brabeza.ui;

import java.util.Locale;

/** The user interface locales and the locales that need fonts of their own. */
public class LocaleConstants {
    public static final Locale SUPPORTED_FIRST = Locale.GERMAN;
    public static final Locale SUPPORTED_FIRST_ALT = Locale.GERMANY;
    /**
     * Locale has no constant for Austria, so this locale is built from its language and country
     * codes.
     */
    public static final Locale SUPPORTED_FIRST_EXTRA = new Locale("de", "AT");
    public static final Locale SUPPORTED_SECOND = Locale.FRENCH;
    public static final Locale SUPPORTED_SECOND_ALT = Locale.FRANCE;
    public static final Locale SUPPORTED_THIRD = Locale.ITALIAN;
    public static final Locale TAGGED_LOCALE = Locale.ENGLISH;
    public static final Locale FONT_GROUP_FIRST = Locale.JAPANESE;
    public static final Locale FONT_GROUP_FIRST_ALT = Locale.JAPAN;
    public static final Locale FONT_GROUP_SECOND = Locale.CHINESE;
    public static final Locale FONT_GROUP_SECOND_ALT = Locale.SIMPLIFIED_CHINESE;
    public static final Locale FONT_GROUP_SECOND_EXTRA = Locale.TRADITIONAL_CHINESE;
    public static final Locale FONT_GROUP_THIRD = Locale.KOREAN;
    public static final Locale FONT_GROUP_THIRD_ALT = Locale.KOREA;
    /**
     * Locale has no constants for Russian, so both of these are built from ISO codes.
     */
    public static final Locale FONT_GROUP_FOURTH = new Locale("ru");
    public static final Locale FONT_GROUP_FOURTH_ALT = new Locale("ru", "RU");
    /**
     * This refers to the same Locale instance as FONT_GROUP_FOURTH, so == and equals both hold
     * between them.
     */
    public static final Locale recodedLocale = FONT_GROUP_FOURTH;
}

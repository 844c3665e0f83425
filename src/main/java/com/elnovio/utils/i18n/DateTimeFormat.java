/*
 * Holds pattern strings for dates in the Gregorian and Japanese calendars at short, medium, long
 * and localized lengths, plus 24-hour and 12-hour time patterns. In these patterns G is the era, a
 * the AM/PM marker, HH a 24-hour hour and hh a 12-hour one.
 */
package com.elnovio.utils.i18n;

public class DateTimeFormat {

    private static final String GREGORIAN_DATE_PATTERN_SHORT = "MM/dd/yyyy";
    private static final String GREGORIAN_DATE_PATTERN_MEDIUM = "MMM d, yyyy";
    private static final String GREGORIAN_DATE_PATTERN_LONG = "EEE, MMM d, yyyy";
    private static final String GREGORIAN_DATE_PATTERN_LOCALIZED = "yyyy/MM/dd";

    private static final String JAPANESE_DATE_PATTERN_LOCALIZED = "MM/dd/yy G";
    private static final String JAPANESE_DATE_PATTERN_SHORT = "G yy/MM/dd";
    private static final String JAPANESE_DATE_PATTERN_MEDIUM = "G yy-MM-dd";
    private static final String JAPANESE_DATE_PATTERN_LONG = "Gy年M月d日E曜日";

    private static final String FULL_TIME_PATTERN = "HH:mm";
    private static final String SHORT_TIME_PATTERN = "hh:mm";
    private static final String TIME_PATTERN_SHORT = "hh:mm a";
    private static final String TIME_PATTERN_MEDIUM = "hh:mm:ss a";
    private static final String TIME_PATTERN_LONG = "hh:mm:ss.SSS a";

}

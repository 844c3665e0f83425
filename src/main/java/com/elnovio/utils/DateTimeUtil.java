/*
 * Formats and splits date and time values as strings, using month/day/year with slashes and US
 * short month names.
 */
package com.elnovio.utils;

import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

public class DateTimeUtil {

    public static final DateTimeFormatter MM_DD_YYYY_SLASH_SEPARATED_DATE_FORMATTER = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    /**
     * Month 3 and day 5 come out as 03/05 followed by the four-digit year; an impossible date
     * throws from LocalDate.of.
     */
    public static String parseAndReturnDate(int year, int month, int day) {
        return LocalDate.of(year, month, day).format(MM_DD_YYYY_SLASH_SEPARATED_DATE_FORMATTER);
    }

    public static String toMonthString(int month) {
        return Month.of(month).getDisplayName(TextStyle.SHORT, Locale.US);
    }

    /**
     * Wraps around the year: month 1 gives 12, and getNextMonth(12) gives 1; values outside 1 to
     * 12 throw.
     */
    public static int getPrevMonth(int month) {
        return Month.of(month).minus(1).getValue();
    }

    public static int getNextMonth(int month) {
        return Month.of(month).plus(1).getValue();
    }

    public static String addDaysTo(LocalDate localDate, int days) {
        return localDate.plusDays(days).format(MM_DD_YYYY_SLASH_SEPARATED_DATE_FORMATTER);
    }

    public static String extractDateTextValue(String dateTimeTextValue) {
        String[] words = dateTimeTextValue.split(" ");
        return words[0];
    }

    /**
     * Expects at least three space-separated words, date then time then marker, so D 10:30 AM
     * yields 10:30 AM; fewer words throw ArrayIndexOutOfBoundsException.
     */
    public static String extractTimeTextValue(String dateTimeTextValue) {
        String[] words = dateTimeTextValue.split(" ");
        return words[1] + " " + words[2];
    }
}

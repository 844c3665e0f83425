/*
 * Names the supported regional formats with their display labels and maps each to a Java Locale;
 * static helpers build number formatters for a locale, with Japan's separators swapped.
 */
package com.elnovio.utils.i18n;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public enum RegionalFormat {

    en_AU("Australia (English)"),
    en_CA("Canada (English)"),
    fr_CA("Canada (French)"),
    fr_FR("France (French)"),
    de_DE("Germany (German)"),
    en_UK("Great Britain (English)"),
    ja_JP("Japan (Japanese)"),
    en_US("United States (English)");

    private final String displayName;

    RegionalFormat(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the label, so valueOf still needs the constant name such as en_UK, not the text
     * toString gives.
     */
    @Override
    public String toString() {
        return this.displayName;
    }

    public Locale getLocaleCode(){
        // en_UK becomes language en with country GB, because UK is not an ISO country code; fr_CA
        // stays fr with CA.
        String[] locales = this.name().split("_");
        return new Locale(locales[0], "UK".equals(locales[1]) ? "GB" : locales[1]); // the ISO country of Great Britain
    }

    public static String formatNumberFor(Locale locale, Object value){
        return getDecimalFormatFor(locale).format(value);
    }

    public static DecimalFormat getDecimalFormatFor(Locale locale){
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(locale);
        // For ja_JP, whose getLocaleCode equals Locale.JAPAN, decimal and grouping separators are
        // swapped, so formatNumberFor(Locale.JAPAN, 1234.5) gives 1.234,5.
        if(locale.equals(Locale.JAPAN)){
            decimalFormat.setDecimalFormatSymbols(setCustomLocaleSymbolsToLocale(locale, ',', '.'));
        }
        return decimalFormat;
    }

    /**
     * Starts from the locale's own symbols, so only the two separators differ.
     */
    public static DecimalFormatSymbols setCustomLocaleSymbolsToLocale(Locale currentLocale, char decimalSymbol,char groupingSymbol){
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(currentLocale);
        otherSymbols.setDecimalSeparator(decimalSymbol);
        otherSymbols.setGroupingSeparator(groupingSymbol);
        return otherSymbols;
    }

    public static DecimalFormatSymbols getDecimalFormatSymbolsFor(Locale locale){
        return getDecimalFormatFor(locale).getDecimalFormatSymbols();
    }
}

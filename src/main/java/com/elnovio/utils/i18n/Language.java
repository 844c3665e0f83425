package com.elnovio.utils.i18n;

/**
 * Display languages of the application, named by the code the page gives in its {@code gw-language} input, in the
 * same form as the {@code gw-locale} codes of {@link RegionalFormat}.
 */
public enum Language {

    de_DE,
    en_US,
    fr_FR,
    ja_JP
}

package com.gw.ptf.mcg.parser.enums;

/**
 * makes it easy to compare metadata types, uses type values found in metadata
 */
public enum MetadataTypes{
    PAGE("page"),
    WIZARDPAGE("wizardpage"),
    WIZARD("wizard"),
    PAGE_TEMPLATE("pageTemplate"),



    /**
     * This semicolon ends the constant list. New types go above it.
     */
    ;
    private final String value;

    MetadataTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

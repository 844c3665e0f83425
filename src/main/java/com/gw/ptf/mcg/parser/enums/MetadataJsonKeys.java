/*
 * Each constant wraps one property name looked for in metadata JSON, read back through getKey.
 * Names are stored exactly as written, including camelCase ones, the all-lowercase
 * coveragecontainer and $schema with its leading dollar sign.
 */
package com.gw.ptf.mcg.parser.enums;

/**
 * Some of the keys that are looked for in the metadata for shared objects
 */
public enum MetadataJsonKeys {

    CONTENT_KEY("content"),
    ACTIONBUTTONS_KEY("actionButtons"),
    TYPE("type"),
    ID("id"),
    TITLE("title"),
    VISIBLE("visible"),
    LABEL("label"),
    CLASS_NAME("className"),
    ICON("icon"),
    FULL_WIDTH("fullWidth"),
    ON_CLICK("onClick"),
    DEFAULT_MESSAGE("defaultMessage"),
    PAGE_KEY("pageKey"),
    TOOLTIP("tooltip"),
    READ_ONLY("readOnly"),
    AVAILABLE_VALUES("availableValues"),
    REQUIRED("required"),
    DISABLED("disabled"),
    CHILD_METADATA("childMetadata"),
    CONTENT_REPEAT("contentRepeat"),
    CONTENT_AFTER("contentAfter"),
    COVERAGE_CONTAINER("coveragecontainer"),
    ON_NEXT("onNext"),
    METADATA("metadata"),
    JUTRO("jutro"),
    SCHEMA("$schema"),
    WIZARD("wizard"),
    STEPS("steps"),
    PAGE_CONTENT("pageContent"),
    APP_NAME("appName"),
    E_TAG("eTag");


    private final String key;

    MetadataJsonKeys(String key) {
        this.key = key;
    }

    /**
     * Returns the raw key text, not the constant name, so ACTIONBUTTONS_KEY gives actionButtons.
     */
    public String getKey() {
        return key;
    }
}

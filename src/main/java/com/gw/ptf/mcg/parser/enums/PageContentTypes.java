/*
 * Lists the kinds of page content by string value, read via getValue; AccordionCard is
 * capitalised, unlike the lowercase or camelCase others.
 */
package com.gw.ptf.mcg.parser.enums;

public enum PageContentTypes {

    ELEMENT("element"),
    FIELD("field"),
    PCF_FIELD("pcfField"),
    CONTAINER("container"),

    ACTION("action"),

    ITERABLE("iterable"),

    ACCORDION_CARD("AccordionCard");


    private final String value;

    PageContentTypes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}

/*
 * HTTP header names in lowercase, also used as property keys when environment settings are read.
 */
package com.gw.ptf.mcg.enums;

public enum RequestHeaders {
    REFERER("referer"),
    GW_TENANT("gw-tenant"),
    AUTHORIZATION("authorization"),
    GW_REQUEST_GRN("gw-request-grn"),
    GW_ACCESS("gw-access");

    private final String value;

    RequestHeaders(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}

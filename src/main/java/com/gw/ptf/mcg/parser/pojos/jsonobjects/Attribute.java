/*
 * Holds a single code string that is set and read through a plain getter and setter.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

public class Attribute {
    private String code;

    public Attribute() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

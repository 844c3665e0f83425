/*
 * Names of the page-object methods that generated code calls for each kind of element action,
 * keyed by action.
 */
package com.gw.ptf.mcg.enums;

public enum PageObjectElementActions {
    SELECT("select"),
    GET_TEXT("getText"),
    GET_VALUE("getValue"),
    SET_VALUE("setValue"),
    GET("get"),
    ACTIVATE("activate"),
    DEACTIVATE("deactivate"),
    CLICK("click"),
    GET_COLUMN_VALUE("getValueFromColumn"),
    CLICK_COLUMN_BUTTON("clickButtonInColumn"),
    GET_ROW_COUNT("getRowCount"),
    ;

    public final String action;

    PageObjectElementActions(String action) {
        this.action = action;
    }
}

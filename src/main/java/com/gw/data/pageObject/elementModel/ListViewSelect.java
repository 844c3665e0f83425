/*
 * Dropdown inside a list view column, typed DropdownElement with suffix ListViewDropdown, and
 * flagged as a list-view field through the column-name constructor.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewSelect extends PageObjectElementModel {
    public ListViewSelect(Link baseLink, String columnName, Class<?> pageClass) {
        super(baseLink,columnName, pageClass);
        this.fieldType = "DropdownElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "ListViewDropdown";
    }

}

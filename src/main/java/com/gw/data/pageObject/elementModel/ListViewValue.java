/*
 * Text input inside a list view column, typed TextInputElement with suffix Field, the same type
 * and suffix as the non-list Value element.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewValue extends PageObjectElementModel {
    public ListViewValue(Link baseLink, String columnName, Class<?> pageClass) {
        super(baseLink,columnName, pageClass);
        fieldType = "TextInputElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "Field";
    }
}

/*
 * Radio button inside a list view column, typed OptionRangeRadioButtonElement with suffix
 * RadioButton; outside wizard steps its id resolves against the highest parent link's return type.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewRadioButtonValue extends PageObjectElementModel {
    public ListViewRadioButtonValue(Link baseLink, String columnName, Class<?> pageClass) {
        super(baseLink,columnName, pageClass);
        this.fieldType = "OptionRangeRadioButtonElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "RadioButton";
    }
}

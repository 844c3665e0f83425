/*
 * Yes/no radio button inside a list view column, typed YesNoRadioButtonElement with suffix
 * RadioButton, and flagged as a list-view field by the column-name constructor.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewYesNoRadio extends PageObjectElementModel {

    public ListViewYesNoRadio(Link baseLink, String columnName, Class<?> pageClass) {
        super(baseLink,columnName, pageClass);
        this.fieldType = "YesNoRadioButtonElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "RadioButton";
    }

}

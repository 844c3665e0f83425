package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewRadioButtonValue extends PageObjectElementModel {
    public ListViewRadioButtonValue(Link baseLink, String resultingExpression, Class<?> pageClass) {
        super(baseLink,resultingExpression, pageClass);
        this.fieldType = "OptionRangeRadioButtonElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "RadioButton";
    }
}

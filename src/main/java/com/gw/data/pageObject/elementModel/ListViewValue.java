package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewValue extends PageObjectElementModel {
    public ListViewValue(Link baseLink, String resultingExpression, Class<?> pageClass) {
        super(baseLink,resultingExpression, pageClass);
        fieldType = "TextInputElement";
    }

    @Override
    protected String getFieldSuffix() {
        return "Field";
    }
}

/*
 * Checkbox inside a list view column, typed CheckBoxElement with suffix Checkbox; the column-name
 * constructor marks it as a list-view field.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewCheckboxValue extends PageObjectElementModel {

	public ListViewCheckboxValue(Link baseLink, String name, Class<?> pageClass) {
		super(baseLink,name, pageClass);
		this.fieldType = "CheckBoxElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Checkbox";
	}

}

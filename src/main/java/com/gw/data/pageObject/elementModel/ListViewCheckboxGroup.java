/*
 * Checkbox group inside a list view column, typed CheckBoxElement with suffix Checkbox; the
 * column-name constructor marks it as a list-view field.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewCheckboxGroup extends PageObjectElementModel {

	public ListViewCheckboxGroup(Link baseLink, String columnName, Class<?> pageClass) {
		super(baseLink,columnName, pageClass);
		this.fieldType = "CheckBoxElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Checkbox";
	}

}

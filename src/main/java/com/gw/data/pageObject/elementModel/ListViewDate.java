/*
 * Date input inside a list view column, typed DateInputElement; its suffix ListViewDate differs
 * from the plain Date element's suffix.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewDate extends PageObjectElementModel {

	public ListViewDate(Link baseLink, String columnName, Class<?> pageClass) {
		super(baseLink,columnName, pageClass);
		this.fieldType = "DateInputElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "ListViewDate";
	}
}

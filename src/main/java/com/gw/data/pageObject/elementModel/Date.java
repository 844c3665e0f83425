/*
 * Page-object element for a date input, typed DateInputElement, with Date appended to the derived
 * field name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class Date extends PageObjectElementModel {

	public Date(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "DateInputElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Date";
	}
}

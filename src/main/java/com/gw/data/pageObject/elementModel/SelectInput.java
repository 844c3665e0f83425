/*
 * Page-object element for a select input, typed SelectElement, with SelectInput appended to the
 * derived field name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class SelectInput extends PageObjectElementModel {

	public SelectInput(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "SelectElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "SelectInput";
	}
}

/*
 * Dropdown outside a list view, typed DropdownElement, with Dropdown appended to the derived field
 * name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class Select extends PageObjectElementModel {

	public Select(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "DropdownElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Dropdown";
	}

}

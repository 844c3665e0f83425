/*
 * Page-object element for a checkbox group outside a list view, typed CheckBoxElement, with suffix
 * Checkbox.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class CheckboxGroup extends PageObjectElementModel {

	public CheckboxGroup(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "CheckBoxElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Checkbox";
	}
}

/*
 * Page-object element for a picker, typed PickerElement, with Picker appended to the derived field
 * name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class Picker extends PageObjectElementModel {

	public Picker(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "PickerElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Picker";
	}
}

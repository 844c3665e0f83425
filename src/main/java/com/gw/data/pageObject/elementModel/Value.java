/*
 * Text input outside a list view, typed TextInputElement, with Field appended to the derived field
 * name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class Value extends PageObjectElementModel {
	
	public Value(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "TextInputElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "Field";
	}
}

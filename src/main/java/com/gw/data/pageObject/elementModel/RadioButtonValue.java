/*
 * Radio button outside a list view, typed OptionRangeRadioButtonElement, with RadioButton appended
 * to the derived field name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class RadioButtonValue extends PageObjectElementModel {

	public RadioButtonValue(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "OptionRangeRadioButtonElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "RadioButton";
	}
}

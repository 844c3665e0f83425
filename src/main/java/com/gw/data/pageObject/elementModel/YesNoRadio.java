/*
 * Yes/no radio button outside a list view, typed YesNoRadioButtonElement, with RadioButton
 * appended to the derived field name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class YesNoRadio extends PageObjectElementModel {

	public YesNoRadio(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "YesNoRadioButtonElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "RadioButton";
	}
}

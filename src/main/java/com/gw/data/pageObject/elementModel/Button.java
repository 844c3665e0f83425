/*
 * Page-object element for a button: typed CrumbElement when the link's method name ends in
 * __crumb__, otherwise ButtonElement, with suffix Button.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class Button extends PageObjectElementModel {

	public Button(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		if (baseLink.getMethodName().isPresent() && baseLink.getMethodName().get().endsWith("__crumb__")) {
			this.fieldType = "CrumbElement";
		} else {
			this.fieldType = "ButtonElement";
		}
	}

	@Override
	protected String getFieldSuffix() {
		return "Button";
	}
}

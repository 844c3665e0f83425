/*
 * Page-object element for a menu item, with both its field type and field-name suffix set to
 * MenuItem.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class MenuItem extends PageObjectElementModel {

	public MenuItem(Link baseLink, Class<?> pageClass) {
		super(baseLink, pageClass);
		this.fieldType = "MenuItem";
	}

	@Override
	protected String getFieldSuffix() {
		return "MenuItem";
	}
}

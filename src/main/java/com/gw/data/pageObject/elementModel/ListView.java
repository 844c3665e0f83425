/*
 * Page-object element for a list view, typed ListViewElement with suffix ListView; it calls the
 * three-argument constructor directly with the list-view flag set.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

import java.util.Optional;

public class ListView extends PageObjectElementModel {

	public ListView(Link baseLink, Class<?> pageClass) {
		super(baseLink, Optional.ofNullable(pageClass),true);
		this.fieldType = "ListViewElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "ListView";
	}
}

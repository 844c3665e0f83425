package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;

public class ListViewDate extends PageObjectElementModel {

	public ListViewDate(Link baseLink, String resultingExpression, Class<?> pageClass) {
		super(baseLink,resultingExpression, pageClass);
		this.fieldType = "DateInputElement";
	}

	@Override
	protected String getFieldSuffix() {
		return "ListViewDate";
	}
}

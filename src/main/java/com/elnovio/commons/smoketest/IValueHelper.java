/*
 * Base value access for elements, extended by the date helper: value, label, icon, alternate
 * value, editability, visibility and menu actions.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface IValueHelper {
	String getValue(PCFElementId id);

	void setValue(PCFElementId id, String value);

	String getLabel(PCFElementId id);

	String getIcon(PCFElementId id);

	String getAltValue(PCFElementId id);

	/**
	 * Editability and value visibility come as boxed Boolean values.
	 */
	Boolean isEditable(PCFElementId id);

	Boolean isValueVisible(PCFElementId id);

	void openMenu(PCFElementId id);

	boolean hasMenu(PCFElementId id);

	void clickEnter(PCFElementId id);
}

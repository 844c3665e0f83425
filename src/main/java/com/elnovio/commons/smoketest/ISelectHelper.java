/*
 * Reads and sets select controls: option counts, values, labels and selection state.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface ISelectHelper {
	int getOptionCountInSelect(PCFElementId id);

	/**
	 * Finds an option by value; the next method finds it by label.
	 */
	int getSelectOptionIndex(PCFElementId id, String value);

	int getSelectOptionIndexByLabel(PCFElementId id, String label);

	String[] getValues(PCFElementId id);

	/**
	 * Takes an array, so more than one value can be set.
	 */
	void setValues(PCFElementId id, String[] values);

	String[] getOptionValuesInSelect(PCFElementId id);

	String[] getOptionLabelsInSelect(PCFElementId id);

	boolean isOptionWithLabelSelected(PCFElementId id, String label);
}

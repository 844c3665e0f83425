/*
 * Checks whether a picker control and its clear control are visible.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface IPickerHelper {
	boolean isPickerVisible(PCFElementId id);

	boolean isClearVisible(PCFElementId id);
}

/*
 * Reads a badge's text and checks its color by element id.
 */
package com.elnovio.commons.smoketest;

import gw.api.web.color.GWColor;
import gw.smoketest.platform.web.PCFElementId;

public interface IBadgeHelper {
	String getText(PCFElementId id);

	boolean hasColor(PCFElementId id, GWColor color);
}

/*
 * Reads a performance indicator's value, label and color, checks for a badge, and clicks its
 * label.
 */
package com.elnovio.commons.smoketest;

import gw.api.web.color.GWColor;
import gw.smoketest.platform.web.PCFElementId;

public interface IPerformanceIndicatorHelper {
	String getValue(PCFElementId id);

	boolean hasColor(PCFElementId id, GWColor color);

	boolean badgeExists(PCFElementId id);

	String getLabelText(PCFElementId id);

	void clickLabel(PCFElementId id);

	/**
	 * Width is given as a String.
	 */
	boolean hasCustomMaxLabelWidth(PCFElementId id, String width);
}

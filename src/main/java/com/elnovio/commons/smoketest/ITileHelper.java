/*
 * Checks whether a tile has a badge or a performance indicator row.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface ITileHelper {
	Boolean badgeExists(PCFElementId id);

	Boolean performanceIndicatorRowExists(PCFElementId id);
}

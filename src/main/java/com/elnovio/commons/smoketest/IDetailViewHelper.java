/*
 * Reports layout and table row count for a detail view.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface IDetailViewHelper {
	boolean isTableLayout(PCFElementId id);

	int getNumTableRows(PCFElementId id);
}

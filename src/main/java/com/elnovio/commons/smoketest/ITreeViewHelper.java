/*
 * Toggles, inspects and clicks tree-view nodes, reporting folder state and child count.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface ITreeViewHelper {
	void toggleNode(PCFElementId id);

	boolean isFolderOpen(PCFElementId id);

	boolean isFolder(PCFElementId id);

	int getNumChildren(PCFElementId id);

	void click(PCFElementId id);
}

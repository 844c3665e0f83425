/*
 * Root of a tree view. Top-level node accessors are addressed by index under an id scoped as the
 * tree's node start, and each is cached per index. A search by display text walks the visible
 * top-level nodes in order and recurses depth-first through each node's own search.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;
import gw.util.GosuObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementation of accessor for PCF.TreeViewElement
 *
 */
public class TreeViewElement extends PCFElement {
  public TreeViewElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  /**
   * Node accessors by index, filled lazily by node(int) and reused afterwards.
   */
  private final Map<Integer, TreeViewNodeElement> _nodeMap = new HashMap<Integer, TreeViewNodeElement>();

  public TreeViewNodeElement node(int i) {
    if (i < 0)
      return null;
    TreeViewNodeElement tmpValue = _nodeMap.get(i);
    if (tmpValue == null) {
      tmpValue = new TreeViewNodeElement(getHelper_internal(), getNewId().newElementId("" + i, PCFElementId.PCFElementScope.TreeViewNodeStart));
      _nodeMap.put(i, tmpValue);
    }
    return tmpValue;
  }

  public TreeViewNodeElement node(String displayText) {
    // Null or empty text is rejected with RuntimeException instead of being searched.
    if (displayText == null || displayText.isEmpty()) {
      throw new RuntimeException("Searching for empty display text not allowed");
    }

    // The loop ends at the first index whose node is not visible, so any node after a hidden one
    // is never examined.
    for (int i = 0; node(i).getVisible(); i++) {
      TreeViewNodeElement temp = node(i);
      if (GosuObjectUtil.equals(temp.getText(), displayText)) {
        return temp;
      } else {
        // Depth-first: the whole subtree under node i is searched before node i+1.
        temp = temp.node(displayText);
        if (temp != null) {
          return temp;
        }
      }
    }
    return null;
  }

}

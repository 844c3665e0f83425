/*
 * Clickable tree node that also owns its children. Child accessors are built by index, with ids
 * nested under this node's id, and cached. The node can toggle, report its folder state and child
 * count, and search its subtree by display text.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;
import gw.util.GosuObjectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines an accessor for PCF.TreeViewNodeElement
 */
public class TreeViewNodeElement extends ClickableActionElement {
  public TreeViewNodeElement( ISmokeTest helper, PCFElementId id ) {
    super( helper, id );
  }


  /**
   * Child accessors by index; each is built on first request and the same object is returned
   * afterwards.
   */
  private final Map<Integer, TreeViewNodeElement> _nodeMap = new HashMap<Integer, TreeViewNodeElement>();

  public void toggle() {
    getHelper_internal().getTreeViewHelper().toggleNode(getNewId());
  }

  public TreeViewNodeElement node(int i) {
    if (i < 0)
      return null;
    TreeViewNodeElement tmpValue = _nodeMap.get(i);
    if (tmpValue == null) {
      tmpValue = new TreeViewNodeElement(getHelper_internal(), getNewId().newElementId("" + i));
      _nodeMap.put(i, tmpValue);
    }
    return tmpValue;
  }


  public int getNumChildren() {
    return getHelper_internal().getTreeViewHelper().getNumChildren(getNewId());
  }


  public TreeViewNodeElement node(String displayText) {
    // Children are scanned until the first invisible index; unlike the tree root, this method
    // makes no null or empty check on displayText.
    for (int i = 0; node(i).getVisible(); i++) {
      TreeViewNodeElement temp = node(i);
      if (GosuObjectUtil.equals(temp.getText(), displayText)) {
        return temp;
      } else {
        temp = temp.node(displayText);
        if (temp != null)
          return temp;
      }
    }
    // Reached when no visible descendant at any depth has matching text.
    return null;

  }

  public boolean getIsFolder() {
    return getHelper_internal().getTreeViewHelper().isFolder(getNewId());
  }

  public Boolean getIsFolderOpen() {
    return getHelper_internal().getTreeViewHelper().isFolderOpen(getNewId());
  }

  @Override
  public PCFLocation click() {
    getHelper_internal().getTreeViewHelper().click(getNewId());
    // After the tree helper clicks the node, the helper's current page is returned, cast to
    // PCFLocation.
    return (PCFLocation) getHelper_internal().getCurrentPage();
    }
}

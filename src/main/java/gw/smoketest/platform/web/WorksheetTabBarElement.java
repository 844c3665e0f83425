/*
 * Worksheet tab bar whose tabs are cached clickable elements with the id part wsTab_ followed by
 * the index; the tab count is found by probing each tab's visibility.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

import java.util.HashMap;
import java.util.Map;

public class WorksheetTabBarElement extends PCFElement {

  public WorksheetTabBarElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  private final Map<Integer, ClickableActionElement> _tabMap = new HashMap<Integer, ClickableActionElement>();

  public ClickableActionElement tab(int i) {
    if (i < 0)
      return null;
    ClickableActionElement tmpValue = _tabMap.get(i);
    if (tmpValue == null) {
      tmpValue = new ClickableActionElement(getHelper_internal(), getNewId().newElementId("wsTab_" + i), true);
      _tabMap.put(i, tmpValue);
    }
    return tmpValue;
  }

  public int getNumTabs() {
    int i = 0;
    // Probes tabs 0, 1, 2 and so on until the first one that is not visible: with tabs 0 and 1
    // visible and tab 2 hidden the result is 2. A null visibility also stops the count.
    while (tab(i).getVisible() == true) {
      i++;
    }
    return i;
  }

}

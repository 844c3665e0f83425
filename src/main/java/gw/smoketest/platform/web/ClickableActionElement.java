package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

/**
 * An action element that can be clicked, going to the location the click leads to.
 */
public class ClickableActionElement extends ActionElement {

  public ClickableActionElement(ISmokeTest helper, PCFElementId id) {
    this(helper, id, false);
  }

  /**
   * @param worksheetTab true for the tabs of a worksheet tab bar (see {@link WorksheetTabBarElement})
   */
  public ClickableActionElement(ISmokeTest helper, PCFElementId id, boolean worksheetTab) {
    super(helper, id);
  }

  public PCFLocation click() {
    return clickThis(PCFLocation.class);
  }

}

package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

/**
 * A clickable action element that may carry an AJAX menu.
 */
public class ActionElementWithAJAXMenu extends ClickableActionElement {

  public ActionElementWithAJAXMenu(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

}

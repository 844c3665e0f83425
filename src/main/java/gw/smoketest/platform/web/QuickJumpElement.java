/*
 * Models a quick-jump field whose go method presses Enter and then returns the current page.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class QuickJumpElement extends ValueElement {

  public QuickJumpElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public PCFLocation go () {
    getHelper_internal().getValueHelper().clickEnter(getNewId());
    return (PCFLocation)getHelper_internal().getCurrentPage();
  }
}

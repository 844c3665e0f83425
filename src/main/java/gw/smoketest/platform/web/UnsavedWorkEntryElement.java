/*
 * Clickable unsaved-work entry that is discarded by clicking a child element whose id part is
 * "discard".
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class UnsavedWorkEntryElement extends ClickableActionElement {

  public UnsavedWorkEntryElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public void discard() {
    getHelper_internal().click(getNewId().newElementId("discard"));
  }

}

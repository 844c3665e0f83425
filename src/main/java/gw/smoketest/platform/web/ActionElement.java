package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

/**
 * An element that can be acted on: exposes whether it is enabled and its display text.
 */
public class ActionElement extends TestableElement {

  public ActionElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public Boolean getEnabled() {
    return !getHelper_internal().isDisabled(getNewId());
  }

  public String getText() {
    return getHelper_internal().getDisplayText(getNewId());
  }

}

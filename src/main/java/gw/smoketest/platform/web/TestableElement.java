/*
 * Element base that adds a visibility check by asking the helper whether the element's current id
 * is visible; its constructor is for subclasses and this package.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class TestableElement extends PCFElement {

  protected TestableElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public Boolean getVisible() {
    return getHelper_internal().isVisible(getNewId());
  }

}

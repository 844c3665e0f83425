/*
 * Inherits everything from ValueElement, and the constructor just hands over both arguments.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class CheckboxValueElement extends ValueElement {

  public CheckboxValueElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

}

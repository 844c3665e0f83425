/*
 * Adds no behaviour: the helper and ID go straight to ValueElement.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class BooleanValueElement extends ValueElement {

  public BooleanValueElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

}

/*
 * Only forwards the helper and element ID to ValueElement, which supplies all behaviour.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class CheckboxGroupElement extends ValueElement {

  public CheckboxGroupElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

}

/*
 * Adds nothing to ValueElement, whose constructor receives the helper and ID unchanged.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class IteratorEntryCheckboxElement extends ValueElement {

  public IteratorEntryCheckboxElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

}

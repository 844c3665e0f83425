/*
 * Abstract value widget for a selector cell; each subclass defines click, which returns the
 * resulting page location.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public abstract class SelectorCellElement extends ValueElement {

  public SelectorCellElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public abstract PCFLocation click();
}

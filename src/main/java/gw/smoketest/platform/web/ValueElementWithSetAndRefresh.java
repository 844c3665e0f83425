package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

/**
 * Extends clickable element with methods capable of accessing data portion of a widget
 *
 */
public class ValueElementWithSetAndRefresh extends ValueElement {
  public ValueElementWithSetAndRefresh( ISmokeTest helper, PCFElementId id ) {
    super(helper, id);
    // The scope is set on the caller's own id object, after the base constructor has received it.
    id.setScope(PCFElementId.PCFElementScope.Paging);
  }

  @Override
  public void setValue(String v) {
    getHelper_internal().getValueHelper().setValue(getNewId(), v);
  }
}

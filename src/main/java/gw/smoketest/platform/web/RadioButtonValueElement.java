/*
 * Reads a radio button's selection as a boolean from the value helper.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;
import gw.util.GosuObjectUtil;

public class RadioButtonValueElement extends ValueElement {
  public RadioButtonValueElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public Boolean getBoolValue() {
    String fcValue = getHelper_internal().getValueHelper().getValue(getNewId());
    // True when the reported value equals this element's own old-style ID or when
    // Boolean.parseBoolean reads it as true, ignoring case.
    return GosuObjectUtil.equals(fcValue, getNewId().getOldStyleId()) || Boolean.parseBoolean(fcValue);
  }
}

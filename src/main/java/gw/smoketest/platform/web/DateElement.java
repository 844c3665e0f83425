package gw.smoketest.platform.web;

import com.elnovio.commons.smoketest.IDateValueHelper;

import gw.testharness.ISmokeTest;

/**
 * A date value element: its value is read and written through the date value helper.
 */
public class DateElement extends ValueElement {

  public DateElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  private IDateValueHelper getDateValueHelper() {
    return getHelper_internal().getDateValueHelper();
  }

  @Override
  public String getValue() {
    return getDateValueHelper().getValue(getNewId());
  }

  @Override
  public void setValue(String v) {
    getDateValueHelper().setValue(getNewId(), v);
  }
}

/*
 * Select widget whose setValue writes the value through the value helper and then refreshes the
 * page, so later reads see the updated state.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class SelectElementWithSetAndRefresh<T extends OptionElement> extends SelectElement<T> {
  public SelectElementWithSetAndRefresh(ISmokeTest sHelper, PCFElementId sid) {
    super(sHelper, sid);
  }

  @Override
  public void setValue(String v) {
    getHelper_internal().getValueHelper().setValue(getNewId(), v);
    getHelper_internal().refresh();
  }
}

/*
 * Tab bar widget whose only action opens the preferences menu by delegating straight to the test
 * helper.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class TabBarElement extends PCFElement {

  public TabBarElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public void openPreferencesMenu() {
    getHelper_internal().openPreferencesMenu();
  }

}

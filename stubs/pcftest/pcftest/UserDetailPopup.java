// Stand-in for a Guidewire xCenter pcftest class (a popup location, found by PcfUtils.getPopupPcfClassesInJar),
// written from what Ignite's PageObjectModel expects, not from Guidewire's code.
package pcftest;

import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class UserDetailPopup extends PCFLocation {
  public UserDetailPopup(ISmokeTest helper) {
    super(helper, new PCFElementId("UserDetailPopup"));
  }

  public ValueElement getUsername() {
    return getOrCreateProperty("Username", "Username", null, ValueElement.class);
  }
}

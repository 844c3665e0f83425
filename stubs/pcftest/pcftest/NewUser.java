// Stand-in for a Guidewire xCenter pcftest class (a New... page location, found by PcfUtils.getOtherPcfClassesInJar
// and reached from the Admin menu links), written from what Ignite's PageObjectModel expects, not from Guidewire's code.
package pcftest;

import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class NewUser extends PCFLocation {
  public NewUser(ISmokeTest helper) {
    super(helper, new PCFElementId("NewUser"));
  }

  public ValueElement getUsername() {
    return getOrCreateProperty("Username", "Username", null, ValueElement.class);
  }
}

// Stand-in for a Guidewire xCenter pcftest class (the compiled PCF smoke-test class of the root location Desktop),
// written from what Ignite's reflection code expects of a root, not from Guidewire's code: its menu links hold no link here.
package pcftest;

import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.testharness.ISmokeTest;

public class Desktop extends PCFLocation {
  public Desktop(ISmokeTest helper) {
    super(helper, new PCFElementId("Desktop"));
  }

  public MenuLinks getMenuLinks() {
    return getOrCreateProperty("MenuLinks", "MenuLinks", null, MenuLinks.class);
  }

  public static class MenuLinks extends PCFElement {
    public MenuLinks(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }
  }
}

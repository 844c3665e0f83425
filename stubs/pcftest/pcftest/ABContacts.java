// Stand-in for a Guidewire xCenter pcftest class (the compiled PCF smoke-test class of the root location ABContacts),
// written from what Ignite's reflection code expects of a root, not from Guidewire's code: its menu links hold no link
// here, its accelerated menu actions one item.
package pcftest;

import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.testharness.ISmokeTest;

public class ABContacts extends PCFLocation {
  public ABContacts(ISmokeTest helper) {
    super(helper, new PCFElementId("ABContacts"));
  }

  public MenuLinks getMenuLinks() {
    return getOrCreateProperty("MenuLinks", "MenuLinks", null, MenuLinks.class);
  }

  public ABContactsAcceleratedMenuActions getABContactsAcceleratedMenuActions() {
    return getOrCreateProperty("ABContactsAcceleratedMenuActions", "ABContactsAcceleratedMenuActions", null, ABContactsAcceleratedMenuActions.class);
  }

  public static class MenuLinks extends PCFElement {
    public MenuLinks(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }
  }
}

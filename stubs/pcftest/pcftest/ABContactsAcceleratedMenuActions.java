// Stand-in for a Guidewire xCenter pcftest class (the accelerated menu actions of the ABContacts location), written from
// what Ignite's AcceleratedMenuActionsProcessor and NavigationWebElementModel.buildElementId expect, not from Guidewire's
// code: a top-level class whose items are member classes reached by get<Item>().
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTest;

public class ABContactsAcceleratedMenuActions extends PCFElement {
  public ABContactsAcceleratedMenuActions(ISmokeTest helper) {
    super(helper, new PCFElementId("ABContactsAcceleratedMenuActions"));
  }

  public ABContactsAcceleratedMenuActions(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public Duplicates getDuplicates() {
    return getOrCreateProperty("Duplicates", "Duplicates", null, Duplicates.class);
  }

  public static class Duplicates extends ClickableActionElement {
    public Duplicates(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }
  }
}

// Stand-in for a Guidewire xCenter pcftest class (a list view), written from what Ignite's ListViewFields and
// PcfProcessor.getReturnType expect, not from Guidewire's code: a column is a get<Col>Header() here and a get<Col>()
// on the member class entry of the iterator get_Entries().
package pcftest;

import gw.smoketest.platform.web.IteratorEntries;
import gw.smoketest.platform.web.IteratorEntryCheckboxElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFElementId.PCFElementScope;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class UsersLV extends PCFElement {
  public UsersLV(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public ValueElement getNameHeader() {
    return getOrCreateProperty("NameHeader", "Name", PCFElementScope.ListViewHeader, ValueElement.class);
  }

  public ValueElement getSelectedHeader() {
    return getOrCreateProperty("SelectedHeader", "Selected", PCFElementScope.ListViewHeader, ValueElement.class);
  }

  @SuppressWarnings("unchecked")
  public IteratorEntries<entry> get_Entries() {
    return getOrCreateEntries(PCFElementScope.ListViewRowIteratorEntry, entry.class, IteratorEntries.class);
  }

  public static class entry extends PCFElement {
    public entry(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public ValueElement getName() {
      return getOrCreateProperty("Name", "Name", null, ValueElement.class);
    }

    public IteratorEntryCheckboxElement getSelected() {
      return getOrCreateProperty("Selected", "Selected", PCFElementScope.ListViewEntryCheckbox, IteratorEntryCheckboxElement.class);
    }
  }
}

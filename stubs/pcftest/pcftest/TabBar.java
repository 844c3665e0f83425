// Stand-in for a Guidewire xCenter pcftest class (the tab bar), written from what Ignite's TabBarProcessor expects,
// not from Guidewire's code: each get<X>Tab() returns a member class holding the tab's sub-links and value elements.
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class TabBar extends PCFElement {
  public TabBar(ISmokeTest helper) {
    super(helper, new PCFElementId("TabBar"));
  }

  public AdminTab getAdminTab() {
    return getOrCreateProperty("AdminTab", "AdminTab", null, AdminTab.class);
  }

  public static class AdminTab extends ClickableActionElement {
    public AdminTab(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public AdminTab_UserSearch getAdminTab_UserSearch() {
      return getOrCreateProperty("AdminTab_UserSearch", "AdminTab_UserSearch", null, AdminTab_UserSearch.class);
    }

    public ValueElement getAdminTab_UserSearchItem() {
      return getOrCreateProperty("AdminTab_UserSearchItem", "AdminTab_UserSearchItem", null, ValueElement.class);
    }

    public static class AdminTab_UserSearch extends ClickableActionElement {
      public AdminTab_UserSearch(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public UserSearch click() {
        return clickThis(UserSearch.class);
      }
    }
  }
}

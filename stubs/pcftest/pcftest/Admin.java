// Stand-in for a Guidewire xCenter pcftest class (the compiled PCF smoke-test class of the root location Admin),
// written from what Ignite's reflection code expects of a root with menu links, menu actions and accelerated menu
// actions (MenuLinksProcessor, MenuActionsProcessor, AcceleratedMenuActionsProcessor), not from Guidewire's code.
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.IteratorEntries;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.testharness.ISmokeTest;

public class Admin extends PCFLocation {
  public Admin(ISmokeTest helper) {
    super(helper, new PCFElementId("Admin"));
  }

  public MenuLinks getMenuLinks() {
    return getOrCreateProperty("MenuLinks", "MenuLinks", null, MenuLinks.class);
  }

  public AdminMenuActions getAdminMenuActions() {
    return getOrCreateProperty("AdminMenuActions", "AdminMenuActions", null, AdminMenuActions.class);
  }

  public AdminAcceleratedMenuActions getAdminAcceleratedMenuActions() {
    return getOrCreateProperty("AdminAcceleratedMenuActions", "AdminAcceleratedMenuActions", null, AdminAcceleratedMenuActions.class);
  }

  public static class MenuLinks extends PCFElement {
    public MenuLinks(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public Admin_UserSearch getAdmin_UserSearch() {
      return getOrCreateProperty("Admin_UserSearch", "Admin_UserSearch", null, Admin_UserSearch.class);
    }

    public Admin_NewUser getAdmin_NewUser() {
      return getOrCreateProperty("Admin_NewUser", "Admin_NewUser", null, Admin_NewUser.class);
    }

    public static class Admin_UserSearch extends ClickableActionElement {
      public Admin_UserSearch(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public UserSearch click() {
        return clickThis(UserSearch.class);
      }
    }

    public static class Admin_NewUser extends ClickableActionElement {
      public Admin_NewUser(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public NewUser click() {
        return clickThis(NewUser.class);
      }
    }
  }

  public static class AdminMenuActions extends PCFElement {
    public AdminMenuActions(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public AdminMenuActions_NewUser getAdminMenuActions_NewUser() {
      return getOrCreateProperty("AdminMenuActions_NewUser", "AdminMenuActions_NewUser", null, AdminMenuActions_NewUser.class);
    }

    @SuppressWarnings("unchecked")
    public IteratorEntries<entry> get_Entries() {
      return getOrCreateEntries(null, entry.class, IteratorEntries.class);
    }

    public static class entry extends PCFElement {
      public entry(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public RecentUser getRecentUser() {
        return getOrCreateProperty("RecentUser", "RecentUser", null, RecentUser.class);
      }

      public static class RecentUser extends ClickableActionElement {
        public RecentUser(ISmokeTest helper, PCFElementId id) {
          super(helper, id);
        }

        public UserDetailPopup click() {
          return clickThis(UserDetailPopup.class);
        }
      }
    }

    public static class AdminMenuActions_NewUser extends ClickableActionElement {
      public AdminMenuActions_NewUser(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public NewUser click() {
        return clickThis(NewUser.class);
      }
    }
  }
}

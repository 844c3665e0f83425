// Stand-in for a Guidewire xCenter pcftest class (the accelerated menu actions of the Admin location), written from
// what Ignite's AcceleratedMenuActionsProcessor and NavigationWebElementModel.buildElementId expect, not from Guidewire's
// code: a top-level class whose items are member classes reached by get<Item>().
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTest;

public class AdminAcceleratedMenuActions extends PCFElement {
  public AdminAcceleratedMenuActions(ISmokeTest helper) {
    super(helper, new PCFElementId("AdminAcceleratedMenuActions"));
  }

  public AdminAcceleratedMenuActions(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public Users getUsers() {
    return getOrCreateProperty("Users", "Users", null, Users.class);
  }

  public NewUserAction getNewUserAction() {
    return getOrCreateProperty("NewUserAction", "NewUserAction", null, NewUserAction.class);
  }

  public static class Users extends ClickableActionElement {
    public Users(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public UserSearch click() {
      return clickThis(UserSearch.class);
    }
  }

  public static class NewUserAction extends ClickableActionElement {
    public NewUserAction(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public NewUser click() {
      return clickThis(NewUser.class);
    }
  }
}

// Stand-in for a Guidewire xCenter pcftest class (a page location), written from what Ignite's PageObjectModel expects,
// not from Guidewire's code: a field of each element type it maps, a crumb, a button and a list view.
package pcftest;

import gw.smoketest.platform.web.BooleanValueElement;
import gw.smoketest.platform.web.CheckboxGroupElement;
import gw.smoketest.platform.web.CheckboxValueElement;
import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.DateElement;
import gw.smoketest.platform.web.MultiSelectElement;
import gw.smoketest.platform.web.OptionElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.smoketest.platform.web.RadioButtonValueElement;
import gw.smoketest.platform.web.SelectElement;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class UserSearch extends PCFLocation {
  public UserSearch(ISmokeTest helper) {
    super(helper, new PCFElementId("UserSearch"));
  }

  public ValueElement getUsername() {
    return getOrCreateProperty("Username", "Username", null, ValueElement.class);
  }

  public DateElement getCreatedAfter() {
    return getOrCreateProperty("CreatedAfter", "CreatedAfter", null, DateElement.class);
  }

  public SelectElement getRole() {
    return getOrCreateProperty("Role", "Role", null, SelectElement.class);
  }

  public OptionElement getAnyRole() {
    return getOrCreateProperty("AnyRole", "AnyRole", null, OptionElement.class);
  }

  public MultiSelectElement getGroups() {
    return getOrCreateProperty("Groups", "Groups", null, MultiSelectElement.class);
  }

  public BooleanValueElement getActive() {
    return getOrCreateProperty("Active", "Active", null, BooleanValueElement.class);
  }

  public CheckboxValueElement getLocked() {
    return getOrCreateProperty("Locked", "Locked", null, CheckboxValueElement.class);
  }

  public CheckboxGroupElement getRegions() {
    return getOrCreateProperty("Regions", "Regions", null, CheckboxGroupElement.class);
  }

  public RadioButtonValueElement getUserType() {
    return getOrCreateProperty("UserType", "UserType", null, RadioButtonValueElement.class);
  }

  public PCFLocation get__crumb__() {
    return getOrCreateProperty("__crumb__", "__crumb__", null, PCFLocation.class);
  }

  public SearchButton getSearchButton() {
    return getOrCreateProperty("SearchButton", "SearchButton", null, SearchButton.class);
  }

  public UsersLV getUsersLV() {
    return getOrCreateProperty("UsersLV", "UsersLV", null, UsersLV.class);
  }

  public static class SearchButton extends ClickableActionElement {
    public SearchButton(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public UserDetailPopup click() {
      return clickThis(UserDetailPopup.class);
    }
  }
}

package gw.smoketest.platform.web;

import gw.lang.PublishedName;
import gw.testharness.ISmokeTest;

/**
 * Represents a row in a PCF list view.  Actions on the row are done through the row's own elements,
 * such as its view detail action, checkbox or selector cell.
 */
public class RowElement extends PCFElement {


  public RowElement( ISmokeTest helper, PCFElementId id ) {
    super( helper, id );
  }

  /**
     * Current row is the one whose view detail action is not visible or not enabled.
     */
    @PublishedName("_Current")
    public Boolean get_Current() {
      // Because either condition is enough, a row whose view detail action is hidden but enabled
      // also counts as current.
      return !get_ViewDetail().getVisible() || !get_ViewDetail().getEnabled();
    }

  /**
   * Click on the view detail action unless this row is already the current one.
   */
  public void viewDetail() {
    // Skipping the click when the row is current means a repeat call on a current row does
    // nothing.
    if (!get_Current())   {
      getHelper_internal().click(get_ViewDetail().getNewId());
    }
  }

  @PublishedName("_ViewDetail")
  public BooleanValueElement get_ViewDetail() {
    throw new UnsupportedOperationException();
  }

  @PublishedName("_Checkbox")
  public IteratorEntryCheckboxElement get_Checkbox() {
    throw new UnsupportedOperationException();
  }

  @PublishedName("_Select")
  public SelectorCellElement get_Select() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns whatever location the selector cell's click reports.
   */
  public PCFLocation select() {
    return get_Select().click();
    }
}

/*
 * Drives a list's paging control by passing this element's ID, marked with the ListPaging scope,
 * to the paging helper. Reading or setting the current value, counting pages, counting list
 * elements and checking enablement each make a fresh helper call.
 */
package gw.smoketest.platform.web;

import com.elnovio.commons.smoketest.IPagingHelper;

import gw.testharness.ISmokeTest;

public class PagingElement<T extends OptionElement> extends TestableElement {
  public PagingElement(ISmokeTest sHelper, PCFElementId sid) {
    super(sHelper, sid);
    // This changes the scope of the caller's ID in place.
    sid.setScope(PCFElementId.PCFElementScope.ListPaging);
  }

  private IPagingHelper getPagingHelper() {
    return getHelper_internal().getPagingHelper();
  }

  public String getValue() {
    return getPagingHelper().getPagingValue( getNewId() );
  }

  public void setValue(String v) {
    getPagingHelper().setPagingValue( getNewId(), v );
  }

  public int getNumOptions() {
    return getPagingHelper().getNumPages( getNewId() );
  }

  public Boolean getEnabled() {
    // Autoboxed from the negated disabled flag, so the result is never null.
    return !getPagingHelper().isDisabled( getNewId() );
  }

  public int getNumLVElements() {
   return getPagingHelper().getNumLVElements(getNewId());
  }  
}

/*
 * Represents a page or worksheet location and tests whether the browser is currently on it.
 * getOnPage compares this element's full old-style ID with the current page name cut at its first
 * slash, or with the current worksheet name. The static isOnPage instead builds a full name from a
 * page type's relative name plus card names and needs an exact match.
 */
package gw.smoketest.platform.web;

import gw.lang.reflect.IType;
import gw.testharness.ISmokeTest;
import gw.testharness.ISmokeTestHelper;

public class PCFLocation extends PCFElement {
  public PCFLocation(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public boolean getOnPage() {
    String id = getNewId().getOldStyleId();
    return id.equals(getCurrentPageName()) || id.equals(getHelper_internal().getCurrentWorksheetName());
  }

  private static String getPageName(IType pageType, String... cardNames) {
    // For a type with relative name Summary and cards A and B this gives Summary/A/B.
    StringBuilder buf = new StringBuilder(pageType.getRelativeName());
    for (String cardName : cardNames) {
      buf.append("/").append(cardName);
    }
    return buf.toString();
  }

  public static boolean isOnPage(ISmokeTestHelper smokeTest, IType pageType, String... cardNames) {
    return getPageName(pageType, cardNames).equals(smokeTest.getCurrentPageName());
  }

  public PCFLocation returnToPageBelow () {
    // The click result is cast directly, so a non-PCFLocation page throws ClassCastException.
    return (PCFLocation) getHelper_internal().click(getNewId().newElementId("__crumb__"));
  }

  private String getCurrentPageName() {
    // The regex drops the first slash and everything after it, so Summary/A/B becomes Summary.
    return getHelper_internal().getCurrentPageName().replaceFirst("/.*", "");
  }
}

/*
 * Reads and sets the paging value of a list view and reports page count, element count and
 * disabled state.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface IPagingHelper {
  String getPagingValue(PCFElementId id);

  void setPagingValue(PCFElementId id, String value);

  /**
   * getNumPages counts pages, while getNumLVElements counts list-view elements.
   */
  int getNumPages(PCFElementId id);

  boolean isDisabled(PCFElementId id);

  int getNumLVElements(PCFElementId id);
}

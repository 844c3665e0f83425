/*
 * Extends the smoke-test helper with getters for each specialized helper, plus basic visibility,
 * disabled-state, click, display-text and entry-count calls on elements.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTestHelper;

public interface ISmokeTestHelperInternal extends ISmokeTestHelper {
  ISelectHelper getSelectHelper();

  IValueHelper getValueHelper();

  IDateValueHelper getDateValueHelper();

  IPagingHelper getPagingHelper();

  ITreeViewHelper getTreeViewHelper();

  IMessagesHelper getMessagesHelper();

  ITileHelper getTileHelper();

  IPerformanceIndicatorHelper getPerformanceIndicatorHelper();

  IBadgeHelper getBadgeHelper();

  IDetailViewHelper getDetailViewHelper();

  IPickerHelper getPickerHelper();

  /**
   * Returns a boxed Boolean, so the type allows null, unlike isDisabled.
   */
  Boolean isVisible(PCFElementId id);

  boolean isDisabled(PCFElementId id);

  /**
   * click returns an Object rather than void.
   */
  Object click(PCFElementId id);

  String getDisplayText(PCFElementId id);

  int getNumEntries(PCFElementId id);

  void openPreferencesMenu();
}

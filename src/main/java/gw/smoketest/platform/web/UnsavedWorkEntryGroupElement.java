/*
 * Clickable group of unsaved-work entries. entry(i) builds an entry accessor whose id nests the
 * index under the group's id, and caches it so the same index always gives the same object.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

import java.util.HashMap;
import java.util.Map;

public class UnsavedWorkEntryGroupElement extends ClickableActionElement {

  public UnsavedWorkEntryGroupElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  /**
   * Never receives negative indexes, because entry returns null for them before it looks here.
   */
  private final Map<Integer, UnsavedWorkEntryElement> _entryMap = new HashMap<Integer, UnsavedWorkEntryElement>();

  public UnsavedWorkEntryElement entry(int i) {
    if (i < 0)
      return null;
    UnsavedWorkEntryElement tmpValue = _entryMap.get(i);
    if (tmpValue == null) {
      tmpValue = new UnsavedWorkEntryElement(getHelper_internal(), getNewId().newElementId("" + i));
      _entryMap.put(i, tmpValue);
    }
    return tmpValue;
  }


}

/*
 * Unsaved-work action whose entry groups are addressed by index under its own id and cached per
 * index.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

import java.util.HashMap;
import java.util.Map;

public class UnsavedWorkElement extends ActionElement {

  public UnsavedWorkElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  /**
   * Group accessors by index; group returns null for negative indexes and does not store them.
   */
  private final Map<Integer, UnsavedWorkEntryGroupElement> _grpMap = new HashMap<Integer, UnsavedWorkEntryGroupElement>();

  public UnsavedWorkEntryGroupElement group(int i) {
    if (i < 0)
      return null;
    UnsavedWorkEntryGroupElement tmpValue = _grpMap.get(i);
    if (tmpValue == null) {
      tmpValue = new UnsavedWorkEntryGroupElement(getHelper_internal(), getNewId().newElementId("" + i));
      _grpMap.put(i, tmpValue);
    }
    return tmpValue;
  }

  public int getNumGroups() {
    // The group count comes from the select helper's option count for this element's id.
    return getHelper_internal().getSelectHelper().getOptionCountInSelect(getNewId());
  }
}

/*
 * Represents one option of a select element, found by its position. Its value and label are read
 * by indexing the parent select's full option arrays, and clicking it sets the parent's value.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

public class OptionElement extends TestableElement {
  
  private SelectElement _parent;
  private int _index;

  public OptionElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }
  
  /**
   * The ID is the parent's ID extended with the index as a string, so option 2 gets the child part
   * 2.
   */
  protected OptionElement(ISmokeTest sHelper, SelectElement sParent, int index) {
    super(sHelper, sParent.getNewId().newElementId(String.valueOf(index)));

    _parent = sParent;
    _index = index;
  }
  
  public SelectElement getParent() {
    return _parent;
  }

  public String getValue() {
    // This is correct only while the select's option order matches the index given at
    // construction.
    return getHelper_internal().getSelectHelper().getOptionValuesInSelect(_parent.getNewId())[_index];
  }
  
  public String getText() {
    return getHelper_internal().getSelectHelper().getOptionLabelsInSelect(_parent.getNewId())[_index];
  }
  
  public OptionElement click() {
    _parent.setValue(getValue());
    return this;
  }
}

/*
 * Each accessor sends this element's current id to the value helper and returns what it reports:
 * label, value, icon, alternate value, editability and value visibility. No value is cached, so
 * every call asks the page again.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

/**
 * Extends clickable element with methods capable of accessing data portion of a widget
 *
 */
public class ValueElement extends ActionElementWithAJAXMenu {
  public ValueElement( ISmokeTest helper, PCFElementId id ) {
    super( helper, id );
  }

  public String getLabel() {
    return getHelper_internal().getValueHelper().getLabel(getNewId());
  }

  public String getValue() {
    return getHelper_internal().getValueHelper().getValue(getNewId());
  }

  public String getIcon() {
    return getHelper_internal().getValueHelper().getIcon(getNewId());
  }

  public String getAltValue() {
    return getHelper_internal().getValueHelper().getAltValue(getNewId());
  }

  /**
   * Only writes through the helper; SelectElementWithSetAndRefresh overrides this to refresh the
   * page afterwards.
   */
  public void setValue(String v) {
    getHelper_internal().getValueHelper().setValue(getNewId(), v);
  }

  /**
   * SelectElement.clickFirstOptionWithMatchingLabel checks this before it makes a selection.
   */
  public Boolean getEditable() {
    return getHelper_internal().getValueHelper().isEditable(getNewId());
  }

  public Boolean getValueVisible() {
    return getHelper_internal().getValueHelper().isValueVisible(getNewId());
  }
}

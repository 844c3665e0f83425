/*
 * Reads and clicks a performance indicator widget by passing this element's ID to the performance
 * indicator helper. It exposes the shown value, colour and badge checks, the label text and a
 * label-width check. clickLabel returns whatever page is current after the click.
 */
package gw.smoketest.platform.web;

import gw.api.web.color.GWColor;
import gw.testharness.ISmokeTest;

public class PerformanceIndicatorElement extends TestableElement {

  /**
   * Because this constructor is protected, PCFElement's reflective factories, which look up public
   * constructors only, cannot build this class.
   */
  protected PerformanceIndicatorElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public String getValue() {
    return getHelper_internal().getPerformanceIndicatorHelper().getValue(getNewId());
  }

  public boolean hasColor(GWColor color) {
    return getHelper_internal().getPerformanceIndicatorHelper().hasColor(getNewId(), color);
  }

  public boolean badgeExists() {
    return getHelper_internal().getPerformanceIndicatorHelper().badgeExists(getNewId());
  }

  public String getLabelText() {
    return getHelper_internal().getPerformanceIndicatorHelper().getLabelText(getNewId());
  }

  public Object clickLabel() {
    getHelper_internal().getPerformanceIndicatorHelper().clickLabel(getNewId());
    return getHelper_internal().getCurrentPage();
  }

  public boolean hasCustomMaxLabelWidth(String value) {
    return getHelper_internal().getPerformanceIndicatorHelper().hasCustomMaxLabelWidth(getNewId(), value);
  }
}

/*
 * A radio input that reads its focus and value from the input tag and its label from the
 * surrounding markup.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwRadioInput extends RadioInput {

  public GwRadioInput(WebElement delegate) {
    super(delegate);
  }

  @Override
  public boolean hasFocus() {
    // Focus comes from the class on the input tag, not on the wrapper.
    return getInputTag().hasClass("gw-focus");
  }

  public String getValue() {
    return getInputTag().getAttribute("value");
  }

  public String getLabelText() {
    return getLabelInner().getText();
  }

  /**
   * The label is not inside the input, so the lookup climbs two ancestors first and then searches
   * for ".gw-label--inner".
   */
  private WebComponent getLabelInner() {
    return findComponent(WebComponent.class, By.xpath("../.."))
            .findComponent(WebComponent.class, By.cssSelector(".gw-label--inner"));
  }
}

/*
 * A link whose focus state comes from the "gw-focus" class instead of the browser's focus.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.GwAriaApplicable;

import org.openqa.selenium.WebElement;

public class GwLink extends Link implements GwAriaApplicable {

  public GwLink(WebElement delegate) {
    super(delegate);
  }

  @Override
  public boolean hasFocus() {
    return hasClass("gw-focus");
  }
}

/*
 * CheckBox that reports focus when its input element, not the wrapper, carries the gw-focus class.
 */
package com.elnovio.components;

import org.openqa.selenium.WebElement;

public class GwCheckBox extends CheckBox {

  public GwCheckBox(WebElement delegate) {
    super(delegate);
  }

  @Override
  public boolean hasFocus() {
    return getInputTag().hasClass("gw-focus");
  }

}

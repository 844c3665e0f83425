/*
 * Wraps a radio group whose inputs have the values "true" and "false", found by CSS inside the
 * wrapped element; selectTrue and selectFalse click the matching input.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class BooleanRadio extends WebComponent {

  @FindBy(css = "input[value='true']")
  private WebComponent _trueInput;
  @FindBy(css = "input[value='false']")
  private WebComponent _falseInput;

  public BooleanRadio(WebElement delegate) {
    super(delegate);
  }

  public void selectTrue() {
    _trueInput.click();
  }

  public void selectFalse() {
    _falseInput.click();
  }
}

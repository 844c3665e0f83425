package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.components.valuewidgets.GwTextInput;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Wraps a search field and its button. search() fills the text input, clicks the button and blocks
 * until the UI-ready condition holds.
 */
public class GwSearchItemWidget extends WebComponent implements Focusable {

  public GwSearchItemWidget(WebElement webElementDelegate) {
    super(webElementDelegate);
  }

  /**
   * The widget counts as focused when either the text input or the button reports focus.
   */
  @Override
  public boolean hasFocus() {
    return getTextInput().hasFocus()
      || getSearchItemButton().hasClass("gw-focus");
  }

  public GwTextInput getTextInput() {
    return findComponent(GwTextInput.class, By.tagName("input"));
  }

  public String getLabelText() {
    return findComponent(WebComponent.class, By.cssSelector(".gw-label")).getText();
  }

  public WebComponent getSearchItemButton() {
    return findComponent(WebComponent.class, By.cssSelector(".gw-SearchItemButtonWidget"));
  }

  /**
   * The wait runs after the click, so callers can read results as soon as this returns.
   */
  public void search(String searchText) {
    getTextInput().setValue(searchText);
    getSearchItemButton().click();
    CommandProvider.get(DriverWait.class).waitUntil(GwCustomExpectedConditions.uiIsReady());
  }
}

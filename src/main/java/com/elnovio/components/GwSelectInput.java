/*
 * A select input whose icon and label sit outside the select element, so they are found by
 * climbing to ancestors.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.GwScrollWidget;
import com.elnovio.components.interfaces.GwValueWidget;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * provides support for the "inverted" select locator scheme of Elnovio
 */
public class GwSelectInput extends SelectInput implements GwValueWidget, GwScrollWidget {

  public GwSelectInput(WebElement delegate) {
    super(delegate);
  }

  /**
   * Scrolling targets the select element itself.
   */
  @Override
  public WebComponent getScrollable() {
    return getSelect();
  }

  /**
   * The expand icon is found by searching from the parent div, not inside the select.
   */
  public WebElement getExpandIcon() {
    return findElement(By.xpath("parent::div")).findElement(By.cssSelector(".gw-icon"));

  }

  /**
   * The label is reached by climbing five ancestor levels and then searching for ".gw-label".
   */
  @Override
  public WebElement getLabelElement() {
    // gw-value--inner > gw-value-Widget < g-component-base > g-labeled-component-base < gw-label-widget--outer
    return findElement(By.xpath("../../../../..")).findElement(By.cssSelector(".gw-label"));
  }
}

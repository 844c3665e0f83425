/*
 * Wraps a menu entry element together with its inner clickable part and its expander button. The
 * isValid* methods compare DOM markers against the flags the caller expects and return false on
 * the first mismatch. expand and collapse click the expander and wait for the UI, and sub items
 * are read from the sub menu element.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;

import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwMenuItem extends GwAbstractMenuItem<GwMenuItem> {

  @FindBy(className = "gw-action--inner")
  private WebComponent inner;

  @FindBy(className = "gw-action--expand-button")
  private WebComponent expander;

  public GwMenuItem(WebElement context) {
    super(context);
  }

  public WebComponent getExpander() {
    return expander;
  }

  public WebComponent getInner() {
    return inner;
  }

  /**
   * True when the presence of the top-level class matches the flag passed in.
   */
  public boolean isValidForTopLevelMenu(boolean isTopLevel) {
    return isTopLevel == hasClass("gw-isTopLevelMenu");
  }

  /**
   * Every check must agree with hasSubmenu. When it is true, the entry needs a sub menu element,
   * the gw-hasChildren class, a toggleSubMenu click handler on the expander or the inner part,
   * expander tabindex "0" and at least one sub item. When it is false, all of these must be
   * absent.
   */
  public boolean isValidForSubMenu(boolean hasSubmenu, boolean expandViaExpander) {
    if ((getSubMenu() == null) == hasSubmenu) {
      return false;
    }
    if (hasClass("gw-hasChildren") != hasSubmenu) {
      return false;
    }
    final boolean hasToggleSubMenu = getExpander().hasAttributeContainsValue("data-gw-click", "toggleSubMenu")
       || inner.hasAttributeContainsValue("data-gw-click", "toggleSubMenu");
    if (hasToggleSubMenu != hasSubmenu) {
      return false;
    }
    if (getExpander() != null && getExpander().hasAttributeEqualToValue("tabindex", "0") != hasSubmenu) {
      return false;
    }
    // Evaluates as (size == 0) == hasSubmenu, so it fails when an expected sub menu is empty or an
    // unexpected one has items.
    if (getSubMenuItemList().size() == 0 == hasSubmenu) {
      return false;
    }
    return true;
  }

  /**
   * The hover flag must match both the hover attribute and the gwMouse.enter mouseenter handler.
   */
  public boolean isValidStandardMenuItem(boolean hasHover) {
    if (!hasClass("gw-action--outer")) {
      return false;
    }
    if (inner == null || getLabel() == null) {
      return false;
    }
    if (hasAttribute("data-gw-menu-hover") != hasHover) {
      return false;
    }
    if (hasAttributeEqualToValue("data-gw-mouseenter", "gwMouse.enter") != hasHover) {
      return false;
    }
    final String clickSpec = inner.getAttribute("data-gw-click");
    // A click spec that fires an event must address the target with "id:^".
    if (clickSpec != null && clickSpec.contains("fireEvent") && ! clickSpec.contains("id:^")) {
      return false;
    }
    // Any click spec at all requires the inner part to be keyboard reachable with tabindex "0".
    if (clickSpec != null && ! inner.hasAttributeEqualToValue("tabindex", "0")) {
      return false;
    }
    return true;
  }

  /**
   * Does nothing when the menu is already expanded. collapse is the mirror case.
   */
  public GwMenuItem expand() {
    if (!isMenuExpanded(this)) {
      clickExpanderAndWait();
    }
    return this;
  }

  public GwMenuItem collapse() {
    if (isMenuExpanded(this)) {
      clickExpanderAndWait();
    }
    return this;
  }

  private void clickExpanderAndWait() {
    userActions.click(getExpander());
    GwUiUtil.waitUntilUiIsReady();
  }

  /**
   * Multi-column sub menus nest each item one div deeper, so the xpath gains a "./div/" prefix. An
   * absent sub menu throws NoSuchElementException from hasClass, and that case returns an empty
   * stream.
   */
  public Stream<GwMenuItem> getSubMenuItems() {
    final WebComponent subMenu = getSubMenu();
    final StringBuilder xpathBuilder = new StringBuilder();
    try {
      if (subMenu.hasClass("gw-multi-col")) {
        xpathBuilder.append("./div/");
      }
    }
    catch (NoSuchElementException e){
      //sub menu is not present, so return empty stream
      return Stream.empty();
    }
    xpathBuilder.append("div[contains(@class, 'gw-action--outer')]");
    return subMenu.findElements(By.xpath(xpathBuilder.toString())).stream().map(GwMenuItem::new);
  }

  public GwSearchItemWidget getSearchItemWidgetWithID(String id) {
    return findComponent(GwSearchItemWidget.class, By.id(id));
  }

  /**
   * Matches the label text by substring and returns the first widget found.
   */
  public GwSearchItemWidget getSearchItemWidgetWithLabel(String label) {
    return findComponents(GwSearchItemWidget.class, By.cssSelector(".gw-SearchItemWidget"))
      .filter(e -> e.getLabelText().contains(label)).findFirst().orElseThrow(
        () -> new IllegalArgumentException("Could not find search item widget with label " + label));
  }
}

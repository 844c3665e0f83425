/*
 * Wraps a list view's columns menu entry and the reset-preferences, column-visibility and
 * column-grouping controls found inside it through @FindBy. Expanding clicks the entry itself, and
 * closing goes through the page-wide menu close. Most actions that change the UI wait for the UI
 * to be ready before returning.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;
import com.elnovio.web.page.GwPageBase;

import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwLVColumnsMenuItem extends GwAbstractMenuItem<GwLVColumnsMenuItem> {

  @FindBy(css = ".gw-ListView--UI--columns-menu--reset-prefs")
  private WebComponent resetPrefs;

  @FindBy(css = ".gw-toggle-column-visibility")
  private WebComponent toggleColumnVisibilityElem;

  @FindBy(css = ".gw-toggle-column-grouping")
  private WebComponent toggleColumnGrouping;

  public GwLVColumnsMenuItem(WebElement context) {
    super(context);
  }

  /**
   * Clicks only when collapsed, so calling it repeatedly does not toggle the menu shut.
   */
  public GwLVColumnsMenuItem expand() {
    if (! isMenuExpanded(this)) {
      click();
      GwUiUtil.waitUntilUiIsReady();
    }
    return this;
  }

  /**
   * Closes every open menu on the page, not only this one.
   */
  public void close() {
    if (isMenuExpanded(this)) {
      GwPageBase.closeAnyOpenMenus();
    }
  }

  /**
   * Each sub item is wrapped again as a GwLVColumnsMenuItem, so the same controls can be looked up
   * inside it.
   */
  public Stream<GwLVColumnsMenuItem> getSubMenuItems() {
    if (getSubMenu() == null) {
      return Stream.empty();
    } else {
      return getSubMenu().findElements(By.cssSelector(".gw-columns-menu--clientMenuItem"))
              .stream().map(GwLVColumnsMenuItem::new);
    }
  }

  /**
   * Unlike the other toggles, this one does not wait for the UI afterwards.
   */
  public void toggleColumnVisibilityElem() {
    toggleColumnVisibilityElem.click();
  }

  /**
   * Expands first so the reset control is reachable before it is clicked.
   */
  public void resetTablePreferences() {
    if (!isMenuExpanded(this)) {
       expand();
    }
    resetPrefs.click();
    GwUiUtil.waitUntilUiIsReady();
  }

  public void toggleColumnGroupedBy() {
    toggleColumnGrouping.click();
    GwUiUtil.waitUntilUiIsReady();
  }

  public WebComponent getToggleColumnGrouping() {
    return toggleColumnGrouping;
  }

  /**
   * Grouped state is read from the "gw-grouped" class on the grouping toggle.
   */
  public boolean isColumnGrouped() {
    return toggleColumnGrouping.hasClass("gw-grouped");
  }

}

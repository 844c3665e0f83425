/*
 * Wraps the left navigation panel and offers two ways to reach its entries. The first searches
 * live elements as GwMenuItem components and matches them by label substring or by id. The second,
 * the js* methods, builds a fresh GwJsMenu snapshot of "gw-west-panel" and fires server events by
 * exact label path or id.
 */
package com.elnovio.components;

import com.google.common.collect.Lists;
import com.elnovio.selenium.WebComponent;
import com.elnovio.web.page.GwPageBase;

import java.util.ArrayList;
import java.util.Optional;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwLeftNavigation extends WebComponent {

  public GwLeftNavigation(WebElement context) {
    super(context);
  }

  /**
   * distinct() drops entries that compare equal, so an element reached through more than one match
   * is returned once.
   */
  public Stream<GwMenuItem> getMenuLinkItems() {
    return findComponents(GwMenuItem.class, By.cssSelector(".gw-MenuItemWidget.gw-action--outer")).distinct();
  }

  //Find first one that satisfies the predicate
  public Optional<GwMenuItem> findMenuLinkItemWithLabel(String label) {
    // Uses a substring match, so "Claim" also matches "Claims Search". The first matching entry in
    // stream order wins.
    return getMenuLinkItems().filter(item ->  item.getLabelText().contains(label)).findFirst();
  }

  public GwMenuItem getMenuLinkItemWithLabel(String label) {
    return findMenuLinkItemWithLabel(label).orElseThrow(() ->
      new IllegalArgumentException("Could not find menu link with label " + label));
  }

  public Optional<GwMenuItem> findMenuLinkItemWithID(String id) {
    return getMenuLinkItems().filter(item ->  item.getId().equals(id)).findFirst();
  }

  public GwMenuItem getMenuLinkItemWithID(String id) {
    return findMenuLinkItemWithID(id).orElseThrow(() ->
      new IllegalArgumentException("Could not find option with ID " + id));
  }

  /**
   * The path starts with name, followed by otherNames, so the top-level label comes first.
   */
  public void jsClickLeftNavItemWithLabel(String name, String... otherNames) {
    final ArrayList<String> names = Lists.newArrayList(otherNames);
    names.add(0, name);
    menu().jsClickItemByLabels(names);
  }

  /**
   * parents are the labels above the page's own entry. A missing entry becomes an
   * IllegalArgumentException instead of an empty Optional.
   */
  public <T extends GwPageBase> T jsClickLeftNavItemWithLabel(final Class<T> pageClass, String... parents) {
    return menu().goToPage(pageClass, parents).orElseThrow(
            () -> new IllegalArgumentException("Could not find left nav entry for page class " + pageClass));
  }

  public void jsClickLeftNavItemWithID(String id) {
    menu().jsClickItemById(id);
  }

  /**
   * Rebuilt on every call, so it reflects the current DOM at the cost of one snapshot fetch per
   * action.
   */
  private GwJsMenu menu() {
    return GwJsMenu.fromId("gw-west-panel");
  }

}

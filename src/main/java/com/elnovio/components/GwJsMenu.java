/*
 * Builds an in-memory tree of menu items from a single DOM snapshot and clicks items by firing a
 * server event on their id, with no mouse interaction. fromCssSelector fetches the id, label and
 * parentId of each ".gw-action--outer" element under the selector. The constructor attaches each
 * item to the sub menu of its parent item. Label lookups walk the tree one label per level, and
 * clicks go through GwJavaScript.fireServerEvent.
 */
package com.elnovio.components;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.utils.GwDomSnapshotBuilder;
import com.elnovio.utils.GwJavaScriptMapperBuilder;
import com.elnovio.web.page.GwPageBase;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import org.openqa.selenium.By;

/*
  // Helper class for working with Elnovio menus
  // These helpers interact directly with the underlying event handling and so are brittle / not robust
  // if Elnovio modifies the interaction behavior of menus and sub menus
 */
public class GwJsMenu {
  /**
   * Tree node holding the element id, its visible label and its own sub menu, which stays empty
   * when no row names this item as parent.
   */
  private static class Item {
    private final String id;
    private final String label;
    private final GwJsMenu subMenu;

    private Item(String id, String label, GwJsMenu subMenu) {
      this.id = id;
      this.label = label;
      this.subMenu = subMenu;
    }
  }

  /**
   * Starts as the shared immutable empty map, and addItem replaces it with a HashMap on the first
   * insert, so a menu with no items allocates nothing.
   */
  private Map<String, Item> itemsByLabel = Collections.emptyMap();

  public static GwJsMenu fromCssSelector(String selector) {
    final List<Map<String, Object>> itemJson = addMenuFields(GwDomSnapshotBuilder.withCssScope(selector).withChildSelector(".gw-action--outer")).fetch();
    return new GwJsMenu(itemJson);
  }

  public static GwJsMenu fromId(String id) {
    return fromCssSelector("#" + id);
  }

  /**
   * Rows must list each parent before its children, because a parentId not yet registered falls
   * back to this top-level menu. For example, A(parent "x") then B(parent A's id) puts A at top
   * level and B in A's sub menu. A null list gives an empty menu, and a repeated label at one
   * level keeps the later item.
   */
  GwJsMenu(List<Map<String, Object>> itemJson) {
    if (itemJson == null) {
      return;
    }
    final Consumer<Item> defaultParent = this::addItem;
    Map<String, Consumer<Item>> parentsById = new HashMap<>();
    for (Map<String, Object> json : itemJson) {
      final Item newItem = new Item((String) json.get("id"), (String) json.get("label"), new GwJsMenu());
      final String parentId = (String) json.get("parentId");
      parentsById.getOrDefault(parentId, defaultParent).accept(newItem);
      // Registering the new item's id lets later rows whose parentId equals it land in its sub
      // menu.
      parentsById.put(newItem.id, newItem.subMenu::addItem);
    }
  }

  /**
   * parentId is the id of the element two levels up, which is how a nested item names its owning
   * item. GwJsTabs reuses these same fields for tab menus.
   */
  static <T extends GwJavaScriptMapperBuilder<T>> T addMenuFields(T builder) {
    return builder.withId().withField("label", "el.querySelector('.gw-label').textContent").withField("parentId", "el.parentElement.parentElement.id");
  }

  private GwJsMenu() {
  }

  public void jsClickItemByLabels(String firstLabel, String... otherLabels) {
    jsClickItemByLabels(ImmutableList.<String>builder().add(firstLabel).add(otherLabels).build());
  }

  public void jsClickItemByLabels(List<String> labels) {
    if (!jsClickItemByLabelsIfPresent(labels)) {
      throw new IllegalArgumentException("Could not find menu item with label(s) " + labels);
    }
  }

  /**
   * Returns false instead of throwing when the label path is not in the tree, but an empty list
   * still throws from getId.
   */
  public boolean jsClickItemByLabelsIfPresent(List<String> labels) {
    final String id = getId(labels);
    if (id != null) {
      GwJavaScript.fireServerEvent(id);
      return true;
    }
    return false;
  }

  /**
   * Ignores the snapshot tree and only checks that an element with this id can be located in the
   * live page.
   */
  public void jsClickItemById(String id) {
    if (DriverUtil.canLocate(By.id(id))) {
      GwJavaScript.fireServerEvent(id);
      return;
    }
    throw new IllegalArgumentException("Could not find menu item with ID : " + id);
  }

  /**
   * The label path is the parents followed by the page name from GwPageBase.pageNameFor. After a
   * click the page object is built through its public no-arg constructor, and any reflection
   * failure is rethrown as an Error.
   */
  public <T extends GwPageBase> Optional<T> goToPage(final Class<T> pageClass, String... parents) {
    final ArrayList<String> names = Lists.newArrayList(parents);
    names.add(GwPageBase.pageNameFor(pageClass));
    if (jsClickItemByLabelsIfPresent(names)) {
      try {
        final Constructor<T> constructor = pageClass.getConstructor();
        return Optional.of(constructor.newInstance());
      } catch (Exception e) {
        throw new Error(String.format("Unable to instantiate '%s' page", pageClass), e);
      }
    }
    return Optional.empty();
  }

  /**
   * Resolves one label per level recursively. For example, ["Admin","Users"] finds "Admin" here,
   * then "Users" in Admin's sub menu. Returns null as soon as any level has no match.
   */
  private String getId(List<String> labels) {
    if (labels.isEmpty()) {
      throw new IllegalArgumentException("Must specify at least one label to click on");
    }
    final Item item = this.itemsByLabel.get(labels.get(0));
    if (item == null) {
      return null;
    }
    return labels.size() == 1 ? item.id : item.subMenu.getId(labels.subList(1, labels.size()));
  }

  private void addItem(Item item) {
    if (itemsByLabel.isEmpty()) {
      itemsByLabel = new HashMap<>();
    }
    this.itemsByLabel.put(item.label, item);
  }
}

/*
 * Takes a one-time snapshot of the top tab bar. For each ".gw-TabWidget" under "gw-north-panel",
 * get() reads the label, id, active flag and menu rows, and turns the menu rows into a GwJsMenu.
 * Later queries read only this snapshot, and tab clicks are sent as server events.
 */
package com.elnovio.components;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMap;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.utils.GwDomSnapshotBuilder;

import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;

public class GwJsTabs {
  private final Map<String, GwJsTab> _tabsByLabel;
  /**
   * Label of the tab that was active when the snapshot was taken, or null if none had the
   * gw-active class.
   */
  private final String _activeLabel;

  private static class GwJsTab {
    private final String _id;
    private final GwJsMenu _menu;

    private GwJsTab(String id, GwJsMenu menu) {
      _id = id;
      _menu = menu;
    }
  }

  private GwJsTabs(Map<String, GwJsTab> tabsByLabel, String activeLabel) {
    _tabsByLabel = tabsByLabel;
    _activeLabel = activeLabel;
  }

  /**
   * The builder is an ImmutableBiMap builder, so two tabs with the same label make build() throw.
   * If several tabs are active, the last one read wins.
   */
  public static GwJsTabs get() {
    final List<Map<String, Object>> list = GwDomSnapshotBuilder.withIdScope("gw-north-panel").withChildSelector(".gw-TabWidget")
            .withVariable("label", "el.querySelector('.gw-label').textContent")
            .withId().withField("label", "label").withField("active", "el.classList.contains('gw-active')")
            .withSubElements("menu", ".gw-action--outer", GwJsMenu::addMenuFields)
            .fetch();
    ImmutableMap.Builder<String, GwJsTab> builder = ImmutableBiMap.builder();
    String activeLabel = null;
    for (Map<String, Object> obj : list) {
      final String label = (String) obj.get("label");
      final String id = (String) obj.get("id");
      // The nested rows come from the same fields as GwJsMenu.addMenuFields, so the GwJsMenu
      // constructor can link them by parentId.
      final GwJsMenu menu = new GwJsMenu((List) obj.get("menu"));
      builder.put(label, new GwJsTab(id, menu));
      if ((Boolean) obj.get("active")) {
        activeLabel = label;
      }
    }
    return new GwJsTabs(builder.build(), activeLabel);
  }

  public boolean hasTabWithLabel(String label) {
    return _tabsByLabel.containsKey(label);
  }

  public boolean isActive(String label) {
    return label.equals(_activeLabel);
  }

  /**
   * The label must be one that hasTabWithLabel accepts, otherwise the map lookup yields null and
   * dereferencing it throws.
   */
  public GwJsMenu menuFor(String label) {
    return _tabsByLabel.get(label)._menu;
  }

  /**
   * The snapshot is not refreshed after the event, so this instance still reports the old active
   * tab.
   */
  public void goToTabWithLabel(String label) {
    if (isActive(label)) {
      return;
    }
    GwJavaScript.fireServerEvent(_tabsByLabel.get(label)._id);
  }

  public void goToTabWithId(String id) {
    if (DriverUtil.canLocate(By.id(id))) {
      GwJavaScript.fireServerEvent(id);
      return;
    }
    throw new IllegalArgumentException("Could not find menu item with ID : " + id);
  }
}

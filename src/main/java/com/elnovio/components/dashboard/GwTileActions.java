/*
 * Tile action menu built on GwMenuItem. Sub-items are reached through an expanded menu, and the
 * menu counts as available whenever it is not aria-disabled.
 */
package com.elnovio.components.dashboard;

import com.elnovio.components.GwMenuItem;
import com.elnovio.components.interfaces.GwAriaApplicable;

import org.openqa.selenium.WebElement;

public class GwTileActions extends GwMenuItem implements GwAriaApplicable {

    public GwTileActions(final WebElement context) {
        super(context);
    }

    public GwMenuItem getSubMenuItemWithLabel(final String label) {
        // Always calls expand, even when the menu is already open, unlike the two click methods.
        return expand().getSubItemWithLabel(label);
    }

    public void clickSubMenuItemWithLabel(final String label) {
        getExpandedActionButton().clickSubMenu(label);
    }
    public void clickSubMenuItemWithId(final String subMenuItemId) {
        getExpandedActionButton().clickSubMenuWithId(subMenuItemId);
    }

    public boolean isAvailable() {
        return !isAriaDisabled();
    }

    private GwMenuItem getExpandedActionButton() {
        // Calls expand only when the menu is not already expanded, and otherwise uses this item
        // directly.
        return isMenuExpanded(this) ? this : expand();
    }

}

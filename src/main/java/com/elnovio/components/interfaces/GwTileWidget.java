package com.elnovio.components.interfaces;

import com.elnovio.components.Link;
import com.elnovio.components.dashboard.GwTileActions;

import org.openqa.selenium.By;

public interface GwTileWidget extends GwBaseWidget {

    String TILE_HEADER = ".gw-TileHeader";
    By TILE_HEADER_TITLE = By.cssSelector(TILE_HEADER + " .gw-TitleText");
    /**
     * The attribute-substring match accepts any class name that contains "gw-TileAction".
     */
    By TILE_HEADER_BUTTON = By.cssSelector(TILE_HEADER + " [class*='gw-TileAction']");
    By TILE_FOOTER_LINK = By.cssSelector(".gw-TileFooter [class*='gw-ViewMoreLinkWidget']");

    /**
     * @return the tile title
     */
    default String getTileTitle() {
        return findElement(TILE_HEADER_TITLE).getText();
    }

    /**
     * @return the tile action button if any present; null otherwise
     */
    default GwTileActions getTileActions() {
        // Returns null, not an empty Optional, when the header has no action button. The callers
        // below that check for null depend on this.
        return findComponents(GwTileActions.class, TILE_HEADER_BUTTON)
                .findFirst()
                .orElse(null);
    }

    /**
     * @return the tile action button label
     */
    default String getActionButtonLabel() {
        return getTileActions().getText();
    }

    /**
     * Expands the tile action button if any available and clicks the menu item option by the specified text
     *
     * @param label Text of the menu item to click
     */
    default void clickActionWithLabel(final String label) {
        getTileActions().clickSubMenuItemWithLabel(label);
    }

    /**
     * Expands the tile action button if any available and clicks the menu item option by the specified ID attribute
     *
     * @param id ID of the menu item to click
     */
    default void clickActionWithId(final String id) {
        getTileActions().clickSubMenuItemWithId(id);
    }

    /**
     * Check if there are multiple actions available which is indicated by present expander
     *
     * @return if multiple available actions
     */
    default boolean multipleActionsAvailable() {
        GwTileActions tileActions = getTileActions();
        // The null check comes first, so a tile without an action button reports false instead of
        // failing.
        return tileActions != null && tileActions.getExpander().exists();
    }

    /**
     * Get number of available actions by expanding the tile action button if present and retrieving the number of
     * sub menu items. Otherwise, it means there's only the tile action button which must be the only available action,
     * or no action at all when the tile has no tile action button.
     *
     * @return number of available actions
     */
    default long countAvailableActions() {
        // With several actions, the menu is expanded to count its items, which leaves it open.
        // Otherwise the count is 1 for a lone button and 0 for none.
        if (multipleActionsAvailable()) {
            return getTileActions().expand()
                    .getSubMenuItems().count();
        }
        return getTileActions() == null ? 0L : 1L;
    }

    /**
     * Whatever type of action available
     *
     * @return true if any action available
     */
    default boolean actionsAvailable() {
        GwTileActions tileActions = getTileActions();
        // A null check comes first, so a tile with no action button reports no actions.
        return tileActions != null && tileActions.isAvailable();
    }

    /**
     * @return the {@link Link} widget if defined as the footer link
     */
    default Link getFooterLink() {
        return findComponent(Link.class, TILE_FOOTER_LINK);
    }
}

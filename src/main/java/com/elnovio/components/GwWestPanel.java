package com.elnovio.components;

import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.GwJavaScriptAction;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwWestPanel extends WebComponent {

    @FindBy(id = "gw-west-panel-toggleMinMax_float")
    private WebComponent _westPanelToggleMinMax;

    @FindBy(css = "div.gw-MenuActionsWidget")
    private GwMenuItem _actionsMenu;
    
    @FindBy(css = "div.gw-WestPanelWidget--drag")
    private WebComponent _dragBar;

    @FindBy(css = ".gw-MenuLinksWidget.gw-styleTag--WestPanelWidget")
    private GwLeftNavigation leftNavigation;

    public GwWestPanel(WebElement delegate) {
        super(delegate);
    }

    /**
     * Toggle west panel menu size from normal to minimum and vice versa by
     * clicking on the toggle icon.
     */
    public void toggleMinMax() {
        // A single click flips the state, so calling this twice restores the original state.
        userActions.click(_westPanelToggleMinMax);
    }


    /** @return true if west panel is collapsed by looking css class "gw-makeWestPanel--min" */
    public boolean isWestPanelCollapsed() {
        return this.hasClass("gw-makeWestPanel--min");
    }

    public void ensureNotCollapsed() {
        // Toggles only when collapsed, because toggleMinMax flips the state in either direction.
        if (this.isWestPanelCollapsed()) {
            this.toggleMinMax();
        }
    }

    /** @return The "Actions" menu component. */
    public GwMenuItem getActionsMenu() {
        return _actionsMenu;
    }

    /** @return JS version of the Actions menu. */
    public GwJsMenu getJsActionsMenu() {
        // Uses the same selector as the actions menu field, but through the JS menu instead of the
        // element.
        return GwJsMenu.fromCssSelector("div.gw-MenuActionsWidget");
    }

    /**
     * Clicks on a given Actions menu item using JS menu.
     *
     * @param menuItemId CSS id of the menuitem div.
     */
    public void jsClickActionsMenuItem(String menuItemId) {
        getJsActionsMenu().jsClickItemById(menuItemId);
    }

    /**
     * Clicks on a given Actions menu item using html menu
     */
    public void clickActionsMenuItem (String menuItem) {
        // The menu is expanded first so its sub items can be clicked.
        getActionsMenu().expand().clickSubMenu(menuItem);
    }

    /** Retrieves the active menu link of the left panel. */
    public GwMenuItem getActiveMenuLink() {
        // Searches only inside this panel, and returns the first link carrying the active class.
        return findComponent(GwMenuItem.class, By.cssSelector(".gw-styleTag--MenuLinksWidget.gw-active"));
    }

    public GwLeftNavigation getLeftNavigationMenus (){
        return leftNavigation;
    }

    /** Retrieves floating west panel hide-show arrow icon. */
    public WebComponent getWestPanelFloatingToggleMinMax() {
        return _westPanelToggleMinMax;
    }

    /**
     * Retrieves west panel's draggable bar.
     * @return draggable bar.
     */
    public WebComponent getDragBar() {
        return _dragBar;
    }

    /**
     * Retrieves the width of the draggable bar.
     * @return width in pixels
     */
    public int getDragBarWidth() {
        return getDragBar().getSize().width;
    }

    /**
     * Gets a tolerance err when checking for drag differences
     * @return in pixels (int)
     */
    public int getDraggedSizeDifferenceTolerance() {
        // Half the bar width, rounded down, plus one. A 6 px bar gives 4 px and a 5 px bar gives 3
        // px.
        return (getDragBarWidth()/2)+1;
    }

    /**
     * Gets current X position for the draggable bar.
     * @return left position against the browser width
     */
    public int getXPositionOfDragBar() {
        return getDragBar().getLocation().getX();
    }

    /**
     * Drags west panel's width by the provided amount. A negative value makes west panel grow (to left). A positive value gets it to shrink (to right).
     * @param px how much to drag a bar in pixels.
     */
    public void dragWidthBy(int px) {
        // The y offset is 0, so only the width changes.
        userActions.dragAndDropBy(getDragBar(), px, 0);
    }

    /**
     * Drags west panel's width by the provided amount, moving in small increments. A negative value makes west panel grow (to left). A positive value gets it to shrink (to right).
     * @param px how much to drag a bar in pixels.
     */
    public void dragWidthIncrementallyBy(int px) {
        // Same direction rules as dragWidthBy, but the bar moves in steps instead of one jump.
        userActions.dragIncrementallyAndDropBy(getDragBar(), px, 0);
    }

    /**
     * Resets left panel state to default minimum/maximum and size.
     */
    public void jsReset() {
        // One script clears the stored minimized flag and size before calling the sizing function.
        // Alerts it raises are dismissed.
        CommandProvider.get(GwJavaScriptAction.class).executeDismissingAlerts(
                "gw.globals.gwStorage.set('WestPanel_Min', false);" +
                " gw.globals.gwStorage.remove('GwWestPanel.size');" +
                " gw.globals.gwWestPanel.setWestPanelSizing(null, true)"
        );
    }
}

package com.elnovio.components;

import com.google.common.base.Strings;
import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.Point;
import org.openqa.selenium.Rectangle;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.FindBy;

/**
 * Base for menu items. T is the concrete subclass, so navigation methods can return the caller's
 * own type without casts at each call site.
 */
public abstract class GwAbstractMenuItem<T extends GwAbstractMenuItem> extends WebComponent implements Focusable {
    /**
     * Allows for slight vertical overlap, in pixels, when one menu item is treated as being above another.
     */
    private static final int MAX_ALLOWED_VERTICAL_OVERLAP = 2;

    /**
     * Allows for slight horizontal overlap, in pixels, when one menu item is treated as being to the left of another.
     */
    private static final int MAX_ALLOWED_HORIZONTAL_OVERLAP = 2;

    @FindBy(className = "gw-icon")
    private WebComponent _icon;
    @FindBy(className = "gw-label")
    private WebComponent _label;
    @FindBy(className = "gw-subMenu")
    private WebComponent _subMenu;

    public GwAbstractMenuItem(final WebElement context) {
        super(context);
    }

    // convenience cast method. will throw ClassCastException when cast if called from the wrong subclass, but prevents a lot of boilerplate generics calls
    @SuppressWarnings("unchecked")
    private T thisAsT() {
        return (T) this;
    }

    @Override
    public boolean hasFocus() {
        // Focus is shown on the inner action element, not on this outer item.
        WebComponent focusIndicatorElement = findComponent(WebComponent.class, By.cssSelector(".gw-action--inner"));
        return focusIndicatorElement.hasClass("gw-focus");
    }

    public T moveTo() {
        userActions.moveTo(this);
        return thisAsT();
    }

    public WebComponent getSubMenu() {
        return _subMenu;
    }

    public WebComponent getLabel() {
        return _label;
    }

    /**
     * Returns the sub menu items under a top level menu action.
     * <p>
     * The all-menu-open method {@link #expand()} has to be called before calling this method; otherwise, the returned list will be the top level actions.
     *
     * @return a list of sub menu items when the all-menu-open is called on a top level action; otherwise, return the top level actions
     */
    public abstract Stream<T> getSubMenuItems();

    /**
     * Expands the top-level action to decorate the sub-menu items.
     */
    public abstract T expand();

    /**
     * Return the list of submenu items
     */
    public List<T> getSubMenuItemList() {
        return getSubMenuItems().collect(Collectors.toList());
    }

    public Optional<T> findSubItemWithLabel(final String label) {
        return getSubMenuItems().filter(i -> label.equals(i.getLabelText())).findAny();
    }

    public Optional<T> findSubItemWithId(final String id) {
        return getSubMenuItems().filter(i -> id.equals(i.getId())).findAny();
    }

    /**
     * Looks first without scrolling. If the item is missing and the sub menu has scroll arrows, it
     * retries at the bottom, then at the top. Throws AssertionError if all three lookups fail.
     */
    public T getSubItemWithId(final String itemId) {
        Optional<T> subMenuItem = findSubItemWithId(itemId);
        if (!subMenuItem.isPresent() && _subMenu.findComponent(WebComponent.class, By.cssSelector(".gw-scrolling-menu-arrow")).exists()) {
            scrollMenuToBottom();
            subMenuItem = findSubItemWithId(itemId);
            if (!subMenuItem.isPresent()) {
                scrollMenuToTop();
                subMenuItem = findSubItemWithId(itemId);
            }
        }
        if (!subMenuItem.isPresent()) {
            throw new AssertionError(String.format("Could not find sub menu with id %s.", itemId));
        }
        return subMenuItem.get();
    }

    public T getSubItemWithLabel(final String label) {
        Optional<T> subMenuItem = findSubItemWithLabel(label);
        if (!subMenuItem.isPresent() && _subMenu.findComponent(WebComponent.class, By.cssSelector(".gw-scrolling-menu-arrow")).exists()) {
            scrollMenuToBottom();
            subMenuItem = findSubItemWithLabel(label);
            if (!subMenuItem.isPresent()) {
                scrollMenuToTop();
                subMenuItem = findSubItemWithLabel(label);
            }
        }
        if (!subMenuItem.isPresent()) {
            // The listed labels are only the items present in the DOM after the last scroll.
            throw new AssertionError(String.format("Could not find sub menu with label %s; available items were: %s", label,
                    getSubMenuItems().map(GwAbstractMenuItem::getLabelText).collect(Collectors.joining(", "))));
        }
        return subMenuItem.get();
    }

    /**
     * Click on a sub menu of a top-level action and wait until the UI is ready.
     *
     * @param label the label of the sub menu
     */
    public void clickSubMenu(final String label) {
        clickSubMenuNoWait(label);
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Clicks on a sub menu of a top-level action and waits until the UI is ready. The sub-menu item is located by ID.
     *
     * @param subMenuId the ID of the sub menu.
     */
    public void clickSubMenuWithId(final String subMenuId) {
        clickSubMenuWithIdNoWait(subMenuId);
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Click on a sub menu item of a top-level action without waiting for the UI.
     *
     * @param label the label of the sub menu
     */
    public void clickSubMenuNoWait(final String label) {
        getSubItemWithLabel(label).moveToFrom(this).click();
    }

    private void clickSubMenuWithIdNoWait(final String menuId) {
        getSubItemWithId(menuId).moveToFrom(this).click();
    }

    /**
     * Click on a sub-menu of the top level action if the menu exists, then wait until the UI is ready.
     */
    public void clickSubMenuIfPresent(final String label) {
        // Does nothing when the label is absent, but still waits for the UI either way.
        findSubItemWithLabel(label).ifPresent(i -> i.moveToFrom(this).click());
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Hovers over the given submenu for a top-level action. We call this method "straight" because it moves directly to the menu item rather than taking
     * an orthogonal path from this menu item.
     *
     * @param label the label of the sub-menu that will receive focus
     * @return the sub menu that received focus
     */
    public T moveStraightToSubMenu(final String label) {
        T subMenuItem = getSubItemWithLabel(label);
        subMenuItem.moveTo();
        return subMenuItem;
    }

    /**
     * Hovers over the given submenu for a top-level action, moving orthogonally from this menu item.
     *
     * @param label the label of the sub-menu that will receive focus
     * @return the sub menu that received focus
     */
    public T openSubMenu(final String label) {
        T item = getSubItemWithLabel(label);
        item.moveToFrom(this);
        return item;
    }

    /**
     * Returns "" when no label element exists. Falls back to textContent when getText is empty,
     * because Selenium's getText returns only rendered visible text.
     */
    public String getLabelText() {
        if (_label == null) {
            return "";
        } else {
            if (Strings.isNullOrEmpty(_label.getText()) && !Strings.isNullOrEmpty(_label.getAttribute("textContent"))) {
                return _label.getAttribute("textContent");
            } else {
                return _label.getText();
            }
        }
    }

    /**
     * Indicates if passed in menu is located either directly below or directly above this menu.
     *
     * @param menu The menu with which to assess relative location.
     * @return True if they are situated 1 on top of the other.
     */
    public boolean isMenuAboveOrBelow(final T menu) {

        // Asks the higher item whether the other lies below it. Equal Y values take the second
        // branch.
        if (this.getRect().getY() < menu.getRect().getY()) {
            return isMenuItemBelow(menu);
        } else {
            return menu.isMenuItemBelow(thisAsT());
        }
    }

    /**
     * Indicates if passed in menu item is located directly below.
     *
     * @param menuItem The menu item with which to assess relative location.
     * @return True if they are situated 1 on top of the other.
     */
    public boolean isMenuItemBelow(final T menuItem) {
        return firstRectangleIsAbove(this.getRect(), menuItem.getRect());
    }

    /**
     * Indicates if passed in menu is located directly to the right or directly to the left of this menu.
     *
     * @param menu The menu with which to assess relative location.
     * @return True if they are side by side
     */
    public boolean isMenuToTheSide(final T menu) {

        return rectanglesAreSideBySide(this.getRect(), menu.getRect());
    }

    /**
     * @return true if the given top level menu is expanded, false otherwise
     */
    public boolean isMenuExpanded(final WebComponent topLevelMenu) {
        return topLevelMenu.hasClass("gw-hasOpenSubMenu");
    }

    /**
     * @return true if this menu is expanded, false otherwise
     */
    public boolean isMenuExpanded() {
        return hasClass("gw-hasOpenSubMenu");
    }

    /**
     * Moves to the current element from the center of the start element, using orthogonal movement: first along one axis, then along the other. This is
     * done to avoid hovering over other intermediate menu items in transit.
     *
     * @param start The WebComponent containing the source location we will start from.
     */
    protected T moveToFrom(final WebComponent start) {

        final Rectangle startRectangle = start.getRect();
        final Rectangle endRectangle = getRect();
        // Selenium's moveToElement puts the pointer at the element's centre, so both offsets are
        // measured between centres.
        final Point startPoint = centerOf(startRectangle);
        final Point endPoint = centerOf(endRectangle);
        final int xOffset = endPoint.x - startPoint.x;
        final int yOffset = endPoint.y - startPoint.y;
        final Actions actions = new Actions(webDriver).moveToElement(start);

        // If the menus are situated above one another and the second is not to the side of the first, the user must move
        // the mouse orthogonally-down and then sideways to prevent hovering over other intermediate menu items while in transit.
        if (firstRectangleIsAbove(startRectangle, endRectangle)
                && !rectanglesAreSideBySide(startRectangle, endRectangle)) {
            // Example: start centre (50,10), end centre (120,40) moves by (0,30) and then by
            // (70,0).
            actions.moveByOffset(0, yOffset).moveByOffset(xOffset, 0);

            // Otherwise, if they are situated side by side, then the user must move the mouse orthogonally-sideways and then downward.
        } else {
            actions.moveByOffset(xOffset, 0).moveByOffset(0, yOffset);
        }

        actions.perform();

        return thisAsT();
    }

    protected Point centerOf(final Rectangle r) {
        // Integer division drops half pixels, e.g. x=10, width=25 gives a centre x of 22.
        return new Point(r.x + (r.width / 2), r.y + (r.height / 2));
    }

    /**
     * Similar to Rectangle.isAbove, but uses +/- MAX_ALLOWED_VERTICAL_OVERLAP pixels range instead of requiring that both bounds are above.
     *
     * @return whether first rectangle is above the second, within the allowed overlap
     */
    protected boolean firstRectangleIsAbove(final Rectangle first, final Rectangle second) {

        int verticalGap = second.y - (first.y + first.height);
        // This is true when the gap is at least -MAX_ALLOWED_VERTICAL_OVERLAP. Example: first
        // y=100, height=20. A second at y=118 (gap -2) counts as below; y=117 (gap -3) does not.
        return verticalGap >= 0 || -verticalGap <= MAX_ALLOWED_VERTICAL_OVERLAP;
    }

    /**
     * Similar to firstRectangleToTheLeft, but uses an order-independent algorithm - will work properly no matter which rectangle passed in as first.
     *
     * @return whether the two rectangles are side by side, within the allowed overlap
     */
    protected boolean rectanglesAreSideBySide(final Rectangle rect1, final Rectangle rect2) {

        // The rectangle with the smaller x is passed as first. When both x values are equal, rect2
        // is passed as first.
        return rect1.getX() < rect2.getX() ? firstRectangleToTheLeft(rect1, rect2) : firstRectangleToTheLeft(rect2, rect1);
    }

    /**
     * Similar to Rectangle.isLeftOf, but uses +/- MAX_ALLOWED_HORIZONTAL_OVERLAP pixels range instead of requiring that both left bounds to the left of the
     * other rectangle's left bounds.
     *
     * @return whether first rectangle is to the left of the second, within the allowed overlap
     */
    protected boolean firstRectangleToTheLeft(final Rectangle first, final Rectangle second) {
        int horizontalGap = second.x - (first.x + first.width);
        // Accepts up to two pixels of overlap. First x=0, width=50: a second at x=48 counts as
        // right of it, x=47 does not.
        return horizontalGap >= 0 || -horizontalGap <= MAX_ALLOWED_HORIZONTAL_OVERLAP;
    }

    protected void scrollMenuToBottom() {
        GwButton scrollingDownMenuArrow = _subMenu.findComponent(GwButton.class, By.cssSelector(".gw-menu--down-arrow"));
        // Hovering inside the sub menu first keeps it open while the arrow is used.
        findAndOrthogonallyMoveToFirstSubItem();

        // Stops once GwButton.isEnabled is false, which includes the arrow being aria-disabled.
        while (scrollingDownMenuArrow.isEnabled()) {
            userActions.moveTo(scrollingDownMenuArrow);
            scrollingDownMenuArrow.click();

            // Wait until the arrow reports that scrolling has completed.
            driverWait.waitUntil(GwCustomExpectedConditions.menuScrollingCompletes(scrollingDownMenuArrow));
        }
    }

    protected void scrollMenuToTop() {
        GwButton scrollingUpMenuArrow = _subMenu.findComponent(GwButton.class, By.cssSelector(".gw-menu--up-arrow"));

        // Move onto the sub menu first so that it stays open while scrolling.
        findAndOrthogonallyMoveToFirstSubItem();

        while (scrollingUpMenuArrow.isEnabled()) {
            userActions.moveTo(scrollingUpMenuArrow);
            scrollingUpMenuArrow.click();
            driverWait.waitUntil(GwCustomExpectedConditions.menuScrollingCompletes(scrollingUpMenuArrow));
        }
    }

    private void findAndOrthogonallyMoveToFirstSubItem() {
        // Throws NoSuchElementException when the sub menu has no items.
        GwMenuItem firstItem = _subMenu.findComponents(GwMenuItem.class, By.cssSelector(".gw-MenuItemWidget.gw-action--outer")).findFirst().get();
        firstItem.moveToFrom(this);
    }
}

package com.elnovio.components;

import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * Represents Elnovio South Panel.
 */
public class GwSouthPanel extends WebComponent {

    @FindBy(css = "div.gw-SouthPanelWidget--drag")
    private WebComponent _dragBar;

    @FindBy(id = "gw-south-panel-toggleMinMax_float")
    private WebComponent _toggleMinMaxFloat;

    @FindBy(id = "gw-SouthPanel--toggle")
    private WebComponent _toggleMinMax;

    @FindBy(css = "div.gw-WorksheetTabBarWidget")
    private WebComponent _wsTabBar;

    @FindBy(css = "div.gw-MessagesWidget--severity-sub-group")
    private WebComponent _isErrorOnCurrentPage;

    public GwSouthPanel(WebElement delegate) {
        super(delegate);
    }

    /**
     * Retrieves south panel's draggable bar.
     * 
     * @return draggable bar
     */
    public WebComponent getDragBar() {
        return _dragBar;
    }

    /**
     * Retrieves the height of the draggable bar.
     * 
     * @return height in pixels
     */
    public int getDragBarHeight() {
        return _dragBar.getSize().height;
    }

    /**
     * Drags south panel's height by the provided amount. A negative value makes
     * south panel grow. A positive value gets it to shrink.
     * 
     * @param yOffset
     *            how much to drag panel in pixels.
     */
    public void dragHeightBy(int yOffset) {
        // The x offset is 0, so only the height changes. Dragging up (negative offset) grows the
        // panel.
        userActions.dragAndDropBy(getDragBar(), 0, yOffset);
    }

    /**
     * Gets a tolerance err when checking for drag differences
     *
     * @return in pixels (int)
     */
    public int getDraggedSizeDifferenceTolerance() {
        // Tolerance is half the bar height, rounded down, plus one. An 8 px bar gives 5 px and a 7
        // px bar gives 4 px.
        return (getDragBarHeight() / 2) + 1;
    }

    /**
     * Retrieves the height of the south panel.
     * 
     * @return Return the height of the south panel
     */
    public int getHeight() {
        return getRect().getHeight();
    }

    /**
     * Retrieves the toggle min/max component: the floating one if it is
     * displayed, otherwise the regular one.
     */
    public WebComponent getToggleMinMax() {
        // The floating toggle wins whenever it is displayed. Both isMinimized and toggleMinMax act
        // on whichever toggle this returns.
        if (_toggleMinMaxFloat.isDisplayed()) {
            return _toggleMinMaxFloat;
        }

        return _toggleMinMax;
    }

    /** A handy bridge that toggles minimized state of the Panel. */
    public void toggleMinMax() {
        getToggleMinMax().click();
        // Wait after the click so callers read the panel state only once the UI has settled.
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Indicates that the Min/Max toggle has focus. Tests for the `.gw-focus`
     * class on the float variant of the toggle (i.e., not the one that appears
     * in the non-minimized state).
     * 
     * @return true is floating MinMax has focus
     */
    public boolean toggleHasFocus() {
        // Always reads the floating toggle, even when the regular toggle is the one displayed.
        return _toggleMinMaxFloat.hasClass("gw-focus");
    }

    /** @return true if south panel is minimized */
    public boolean isMinimized() {
        return getToggleMinMax().hasClass("gw-minimized");
    }

    /** @return wrapper for .gw-WorksheetTabBarWidget */
    public WebComponent getWsTabBar() {
        return _wsTabBar;
    }

    /**
     * Checks if the south panel has the gw-placeholder class
     * to determine if any cards have been added to south panel.
     * 
     * Note: Even if there are cards present, they can still be
     * minimized/hidden.
     *  
     * @return true is south panel not contain any widgets else false
     */
    public boolean isEmpty() {
        // Depends only on the panel's class, so cards that are present but minimized still count
        // as not empty.
        return hasClass("gw-placeholder");
    }

    /**
     * @return true if the south panel has error messages on the current page
     */
    public boolean hasErrors() {
        return _isErrorOnCurrentPage.exists();
    }
}

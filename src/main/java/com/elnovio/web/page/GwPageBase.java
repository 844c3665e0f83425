package com.elnovio.web.page;

import com.google.common.collect.ImmutableSet;
import com.elnovio.components.GwComponentContainer;
import com.elnovio.components.GwDOM;
import com.elnovio.page.PageTitle;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.GwJavaScriptAction;
import com.elnovio.utils.GwUiUtil;

import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * Base for page objects. Scroll helpers act on the element with id gw-center-bottom-section, not
 * on the window.
 */
public class GwPageBase extends GwComponentContainer {
    private static final Logger LOGGER = LogManager.getLogger(GwPageBase.class);
    private static final String MAIN_SCROLLABLE_AREA_ID = "gw-center-bottom-section";
    /**
     * The script returns the final [scrollTop, scrollLeft] so the caller can check that both
     * reached 0. The scroll is stored after zeroing so the stored position is the reset one.
     */
    private static final String RESET_SCROLL_JAVASCRIPT = "var bottomSection = document.getElementById('" +
            MAIN_SCROLLABLE_AREA_ID + "');\nbottomSection.scrollTop = 0;\nbottomSection.scrollLeft = 0;\n" +
            "gw.globals.gwScroll.storeScrollForNode(bottomSection);\ngwFocus.clearFocus();\n" +
            "return [bottomSection.scrollTop, bottomSection.scrollLeft]\n";
    protected final GwJavaScriptAction js = CommandProvider.get(GwJavaScriptAction.class);

    @FindBy(id = "gw-center-panel")
    private WebComponent centerPanel;
    @FindBy(css = ".gw-TitleBarWidget.gw-isScreenTitle")
    private WebComponent titleBarWidget;

    public enum ElementScrollPosition { TOP, MIDDLE, BOTTOM }

    public long getTopOfPageScrollableArea() {
        WebElement scrollableDiv = getCenterBottomSection();
        // The scrollTop value can be fractional, so it is parsed as a double and rounded; "120.6"
        // gives 121.
        return Math.round(Double.parseDouble(scrollableDiv.getAttribute("scrollTop")));
    }

    public long getLeftOfPageScrollableArea() {
        WebElement scrollableDiv = getCenterBottomSection();
        return Math.round(Double.parseDouble(scrollableDiv.getAttribute("scrollLeft")));
    }

    public void scrollPageBy(int xOffset, int yOffset) {
        // Zero on both axes returns without running any script.
        if (xOffset == 0 && yOffset == 0) {
            return;
        }

        StringBuilder javaScript = new StringBuilder();
        javaScript.append("var scrollArea = document.getElementById(arguments[0]);\n");
        // An axis is adjusted only when its offset is non-zero. Both offsets are always passed, so
        // arguments[1] is x and arguments[2] is y either way.
        if (xOffset != 0) {
            javaScript.append("scrollArea.scrollLeft += arguments[1];\n");
        }
        if (yOffset != 0) {
            javaScript.append("scrollArea.scrollTop += arguments[2];\n");
        }

        js.execute(javaScript.toString(), MAIN_SCROLLABLE_AREA_ID, xOffset, yOffset);
    }

    /**
     * This method will force, w/ JavaScript, the place the given element at the TOP/MIDDLE/BOTTOM of the screen
     * Using this method will Scroll the page as much as needed in order to do so.
     *
     * @param element        The element to move to the 'position'
     * @param scrollPosition (TOP, MIDDLE, BOTTOM); Where on the screen would you like to scroll the element to?
     */
    public void jsScrollPageVerticallyTo(WebElement element, ElementScrollPosition scrollPosition) {
        // TOP leaves a 20px gap above the element, BOTTOM leaves 20px below it, and MIDDLE lines
        // up the two centres. For example, with the element at y=500 and the area at y=100, TOP
        // adds 380. The result is clamped to 0..scrollHeight-clientHeight.
        String javaScript = "var scrollArea = document.getElementById(arguments[0]);\n" +
                "var scrollAreaRect = scrollArea.getBoundingClientRect();\n" +
                "var elementRect = arguments[1].getBoundingClientRect();\n" +
                "var scrollTopIncrement;\n" +
                "if (arguments[2] === 'TOP') {\n" +
                "  scrollTopIncrement = elementRect.y - scrollAreaRect.y - 20;\n" +
                "} else if (arguments[2] === 'BOTTOM') {\n" +
                "  scrollTopIncrement = (elementRect.y + elementRect.height) - (scrollAreaRect.y + scrollAreaRect.height) + 20;\n" +
                "} else {\n" + // MIDDLE
                "  scrollTopIncrement = (elementRect.y + elementRect.height/2) - (scrollAreaRect.y + scrollAreaRect.height/2);\n" +
                "}" +
                "scrollArea.scrollTop = Math.max(0, Math.min(scrollArea.scrollHeight - scrollArea.clientHeight, scrollArea.scrollTop + scrollTopIncrement));";
        js.execute(javaScript, MAIN_SCROLLABLE_AREA_ID, element, scrollPosition.name());
    }

    /**
     * Scrolls the page down to the top of the page. This method will scroll the screen to the left side of the screen
     * vertically as well as the horizontal (left) view.
     * <p>
     * In addition, the gw.globals.gwScroll variable in the JavaScript will be reset and this method will blur the
     * currently focused element as well. The blur method clears the focused element.
     * <p>
     * This method may cause a JS Alert to be present on the page but this will be caught and consumed before
     * returning and should be checked for.
     *
     * @throws RuntimeException if the scroll position is not at the top left afterwards.
     */
    public void jsResetScrollingPosition() {
        // The returned array comes back as a list of Numbers; intValue truncates any fraction.
        List<Number> topAndLeft = (List<Number>) js.executeDismissingAlerts(RESET_SCROLL_JAVASCRIPT);
        int top = topAndLeft.get(0).intValue();
        int left = topAndLeft.get(1).intValue();
        // A non-zero value on either axis fails; a partial reset is not accepted.
        if (top != 0 || left != 0) {
            throw new RuntimeException("Failed to scroll to the top left of screen. " +
                    "scrollTop: " + top + " scrollLeft: " + left);
        }
    }

    public WebComponent getCenterPanel() {
        return centerPanel;
    }

    public WebComponent getTitleBarWidget() {
        return titleBarWidget;
    }

    private WebElement getCenterBottomSection() {
        // Looked up again on every call, unlike the @FindBy fields.
        return webDriver.findElement(By.cssSelector("div#" + MAIN_SCROLLABLE_AREA_ID));
    }

    // *****************************************************************
    // Utility Methods
    // *****************************************************************
    public static boolean isOnPage(String pageName) {
        // Any exception, such as the location element not being found, counts as not being on the
        // page.
        try {
            return getCurrentPageName().equals(pageName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Retrieves the name of the currently loaded gosu page.
     * <p>
     * The page name is retrieved from the 'data-gw-location-name' attribute that exists on several elements within
     * the html body.
     *
     * @return String. The name of the currently loaded gosu page.
     */
    public static String getCurrentPageName() {
        return new GwDOM().getLocationNameElement().getAttribute("data-gw-location-name");
    }

    /**
     * Closes any open menus within the application. Open menus are detected with the following CSS selectors:
     * <p>
     * #gw-north-panel .gw-open
     * #gw-center-panel .gw-open
     * #gw-south-panel .gw-open
     * <p>
     * If any of the above elements are found, they are closed by clicking on the Elnovio logo. After this
     * is done, the 'closeAnyOpenMenus' will wait for ALL menus to be closed and then return.
     * <p>
     * NOTE: If the menus are not closed in time, a RuntimeException is thrown.
     */
    public static void closeAnyOpenMenus() {
        // The logo is clicked only when a menu is open. The method then waits until none remain,
        // and a timeout becomes a RuntimeException.
        if (openMenuExists()) {
            new GwDOM().getNorthPanel().clickOnElnovioLogo();
            try {
                CommandProvider.get(DriverWait.class).waitUntil(webDriver -> !openMenuExists());
            } catch (TimeoutException te) {
                LOGGER.error("Failed to close all open menus");
                throw new RuntimeException("Could not close open menus");
            }
        }
    }

    private static boolean openMenuExists() {
        // One comma-joined selector covers the north, center and south panels.
        return DriverUtil.canLocate(By.cssSelector("#gw-north-panel .gw-open, #gw-center-panel .gw-open, #gw-south-panel .gw-open"));
    }

    public static String pageNameFor(Class<? extends GwPageBase> pageClass) {
        PageTitle title = pageClass.getAnnotation(PageTitle.class);
        // Page classes must carry @PageTitle; a missing one throws instead of returning null.
        if (title == null) {
            throw new IllegalArgumentException("Page class " + pageClass.getName()
                    + " does not have the @PageTitle annotation");
        }
        return title.title();
    }

    public Set<String> getIdsOfDirtyValues() {
        // slice turns the NodeList into an array so that map can be used.
        String javaScript = "return Array.prototype.slice.call(document.body.querySelectorAll('.gw-changed'), 0).map(function(e) { return e.id; })";
        Object list = js.execute(javaScript);
        // Any non-list result, including null, yields an empty set; both results are immutable.
        if (list instanceof List) {
            return ImmutableSet.copyOf((List<String>) list);
        } else {
            return ImmutableSet.of();
        }
    }

    /**
     * Clicks the Edit toolbar button within the page body, if there is one, so that all screen elements are
     * available for manipulation, and waits for the UI to be ready.
     *
     * @return true if the Edit button was clicked.
     */
    public boolean jsEnsureInEditMode() {
        // Matches a toolbar button whose id ends in "-Edit". The method waits for the UI only when
        // a click happened.
        if (domFinderAction.withIdScope("gw-body")
                .withChildSelector("[id$=-Edit].gw-ToolbarButtonWidget")
                .withIgnoreAlerts()
                .executeClick()) {
            GwUiUtil.waitUntilUiIsReady();
            return true;
        }
        return false;
    }

    /**
     * Same as jsEnsureInEditMode, but for a button whose id ends in "-Cancel".
     */
    public boolean jsEnsureCanceled() {
        if (domFinderAction.withIdScope("gw-body")
                .withChildSelector("[id$=-Cancel].gw-ToolbarButtonWidget")
                .withIgnoreAlerts()
                .executeClick()) {
            GwUiUtil.waitUntilUiIsReady();
            return true;
        }
        return false;
    }
}

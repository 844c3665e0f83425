package com.elnovio.components;

import com.elnovio.selenium.DriverUtil;
import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.GwUiUtil;
import com.elnovio.utils.i18n.RegionalFormat;
import com.elnovio.web.page.GwPageBase;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriverException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/** Encapsulates a topnav tabbar */
public class GwTopNavTabBar extends WebComponent {

    private static final Logger LOGGER = LogManager.getLogger(GwTopNavTabBar.class);

    @FindBy(css = ".gw-TabWidget.gw-isTopLevelMenu")
    private List<WebComponent> tabs;

    @FindBy(id = "TabBarWidget--more-options")
    private GwMenuItem moreOptionsMenu;

    @FindBy(id = "TabBar-UnsavedWorkTabBarLink")
    private GwMenuItem unsavedWorkMenu;

    @FindBy(id = "gw-TabBarWidget--settings")
    private GwMenuItem settings;

    @FindBy(css = ".gw-TabWidget.gw-hasChildren")
    private List<WebComponent> tabsWithChildren;

    public GwTopNavTabBar(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    /** Clicks the top-level tabbar tab with a given name. */
    public void clickTabWithName(String name) {
        // Close open menus first so an expanded menu cannot cover the tab or receive the click.
        GwPageBase.closeAnyOpenMenus();

        Optional<GwMenuItem> tab = findTabWithName(name);
        if (tab.isPresent()) {
            userActions.click(tab.get());
            GwUiUtil.waitUntilUiIsReady();
        } else {
            try {
                clickMoreOptionsSubMenu(name);
            } catch (RuntimeException | Error e) {
                String errorMessage = String.format("Unable to find '%s' in either top level tabs or more options menu", name);
                LOGGER.error(errorMessage, e);
                throw e;
            }
        }

    }

    public GwJsTabs jsTabs() {
        return GwJsTabs.get();
    }

    /**
     * JavaScript-clicks the top-level tabbar tab with a given name. WARN: only
     * works if tab can be reached through JS. See page objects for more
     * information.
     */
    public void jsClickTabWithName(String name) {
        jsTabs().goToTabWithLabel(name);
    }

    /**
     * JavaScript-clicks the top-level tabbar tab with a given test id. WARN:
     * only works if tab can be reached through JS. See page objects for more
     * information.
     */
    public void jsClickTabWithId(String id) {
        jsTabs().goToTabWithId(id);
    }

    /** Determines whether the tab bar has a top-level tab with a given name. */
    public boolean hasTabWithName(String name) {
        return findTabWithName(name).isPresent();
    }

    /**
     * Finds, expands, and returns a child item of the given tab or "more
     * options" item
     */
    public GwMenuItem openTabMenu(String name) {
        // A top-level tab takes precedence. orElseGet is lazy, so the "more options" menu is
        // opened only when no tab matches.
        return findTabWithName(name)
                .map(GwMenuItem::expand)
                .orElseGet(() -> expandMoreOptionsSubMenu(name));
    }

    /**
     * Selects the item in the "more options" overflow menu with the given name.
     */
    public void clickMoreOptionsSubMenu(String name) {
        // The "more options" click toggles the menu, so any menu left open must be closed before
        // it.
        GwPageBase.closeAnyOpenMenus(); // make sure we don't chain an opened menu here
        userActions.click(moreOptionsMenu); //expand "Other" menu node on top nav tab bar
        moreOptionsMenu.clickSubMenu(name);
    }

    public GwMenuItem expandMoreOptionsSubMenu(String menuName) {
        // Same ordering as clickMoreOptionsSubMenu: close menus, expand "more options", then open
        // the named submenu.
        GwPageBase.closeAnyOpenMenus();
        userActions.click(moreOptionsMenu);
        return moreOptionsMenu.openSubMenu(menuName);
    }

    public GwMenuItem getUnsavedWorkMenu() {
        return unsavedWorkMenu;
    }

    public GwMenuItem getMoreOptionsMenu() {
        return moreOptionsMenu;
    }

    public GwMenuItem getSettingsMenu() {
        return settings;
    }

    /** True if found an enabled Unsaved Work link. */
    public boolean hasUnsavedWork() {
        // Any aria-disabled value other than exactly "true" counts as having unsaved work.
        return !unsavedWorkMenu.getInner().getAttribute("aria-disabled").equals("true");
    }

    /** Discards all of users unsaved work, should there be any */
    public void discardAnyUnsavedWork() {
        // The loop stops after 10 discards, when nothing discardable is listed, or when the link
        // turns disabled. This keeps an item that won't go away from looping forever.
        int itemsDiscarded = 0;
        while (hasUnsavedWork() &&
                getDiscardableUnsavedWorkItems().count() > 0 &&
                itemsDiscarded < 10) {
            itemsDiscarded++;
            discardFirstUnsavedItem();
        }

        // The first click opens the menu for the screenshot and the second click closes it again.
        if (hasUnsavedWork()) {
            LOGGER.info("Could not clean up all unsaved work");
            final GwMenuItem unsavedWorkMenu = getUnsavedWorkMenu();
            userActions.click(unsavedWorkMenu);
            DriverUtil.takeScreenShot("UnexpectedUnsavedWork-");
            userActions.click(unsavedWorkMenu);
        }
    }

    /**
     * PRECONDITION: unsaved work menu is expanded
     *
     * @return a stream of Gw menu items. The sub menu items contain the discard icon.
     */
    public Stream<GwMenuItem> getDiscardableUnsavedWorkItems() {
        return unsavedWorkMenu.findComponents(GwMenuItem.class, By.cssSelector(".gw-TabBarUnsavedWorkWidget-active"));
    }

    private void discardFirstUnsavedItem() {
        // expand unsaved work menu
        userActions.click(unsavedWorkMenu);
        // get() throws NoSuchElementException if the opened menu lists no discardable item.
        clickDiscardIconAndAcceptAlert(getDiscardableUnsavedWorkItems().findFirst().get());

        GwUiUtil.waitUntilUiIsReady();
    }

    private void clickDiscardIconAndAcceptAlert(GwMenuItem item) {

        try {
            WebComponent discardIcon = item.findComponent(WebComponent.class, By.cssSelector(".gw-TabBarUnsavedWorkWidget-discard"));

            // Without a discard icon, nothing is clicked and no alert is awaited.
            if (discardIcon.exists()) {
                discardIcon.click();
                // The discard raises a browser alert, and accepting it confirms the discard. Later
                // driver commands would be blocked while it is open.
                driverWait.waitUntilAlert().accept();
            }
        } catch (WebDriverException wde) {
            String errorMsg = "Encountered an exception when trying to discard unsaved work.";
            LOGGER.error(errorMsg, wde);
            // Callers receive an unchecked exception carrying only this message. The
            // WebDriverException itself appears only in the log above.
            throw new RuntimeException(errorMsg);
        }

    }

    /**
     * Logs out user through the JS version of the Settings->Logout link.
     */
    public void logout() {
        // Logout always goes through the JS menu, not the click-based clickLogout.
        jsClickLogout();
    }

    /**
     * Version of {@link #clickLogout} that uses JS to click elements.
     */
    public void jsClickLogout() {
        getSettingsJsMenu().jsClickItemById("TabBar-LogoutTabBarLink");
        GwUiUtil.waitUntilUiIsReady();
    }

    /** Logs out user by simulating a click to Settings->Logout link. */
    public void clickLogout() {
        userActions.click(settings);
        settings.getSubItemWithId("TabBar-LogoutTabBarLink").click();
    }

    /** Expands Settings menu and returns the pulldown component. */
    public GwMenuItem expandSettingsMenu() {
        // Clicking the settings menu toggles it, so it is clicked only when collapsed. Clicking an
        // open menu would close it.
        if (!isSettingsMenuExpanded()) {
            userActions.click(settings);
        }
        return settings;
    }

    /**
     * Ensures menu for tab with a given name is expanded and returns tab node
     * itself.
     *
     * WARN: if menu has menu items which are outside of accessible viewport (if
     * under down arrow within the TopNav) then you may need to verify that they
     * are accessible. E.g. "highlighted" menu items could prevent from
     * performing accurate clicks on desired item.
     */
    public GwMenuItem expandTabWithName(String name) {
        // get() throws NoSuchElementException when no tab matches. getTabWithName fails with a
        // message naming the tab.
        GwMenuItem tabBarItem = findTabWithName(name).get();

        if (!tabBarItem.isMenuExpanded()) {
            userActions.click(tabBarItem.getExpander());
        }

        return tabBarItem;
    }

    /**
     * Ensures menu for tab with a given id is expanded and returns tab node
     * itself.
     *
     * WARN: if menu has menu items which are outside of accessible viewport (if
     * under down arrow within the TopNav) then you may need to verify that they
     * are accessible. E.g. "highlighted" menu items could prevent from
     * performing accurate clicks on desired item.
     */
    public GwMenuItem expandTabWithId(String id) {
        // get() throws NoSuchElementException when no tab has this id. getTabWithId gives a
        // descriptive error.
        GwMenuItem tabBarItem = findTabWithId(id).get();

        if (!tabBarItem.isMenuExpanded()) {
            userActions.click(tabBarItem.getExpander());
        }

        return tabBarItem;
    }

    /** Collapses previously expanded settings menu if needed. */
    public void closeSettingsMenu() {
        // Clicked only while expanded, since a click on a collapsed menu would open it.
        if (isSettingsMenuExpanded()) {
            userActions.click(settings);
        }
    }

    /** Lazy resolution of a tabbar item using a tab label. */
    private Optional<GwMenuItem> findTabWithName(final String name) {
        // Substring match that returns the first tab in page order. For example, "Desk" also
        // matches "Desktop", and an empty name matches the first tab.
        return tabs.stream()
                .filter(e -> e.getText().contains(name))
                .map(GwMenuItem::new)
                .findFirst();
    }

    /** Lazy resolution of a tabbar item using a id. */
    private Optional<GwMenuItem> findTabWithId(final String id) {
        // Exact id match, unlike the substring match used for names.
        return tabs.stream()
                .filter(e -> e.getId().equals(id))
                .map(GwMenuItem::new)
                .findFirst();
    }

    /**
     * "Safe" retrieval of a tab from the tab bar. Fails if the tab is not
     * present.
     * @param name
     */
    public GwMenuItem getTabWithName(String name) {
        return findTabWithName(name)
                .orElseThrow(() -> new IllegalArgumentException("Could not find tab with name: " + name));
    }

    /**
     * "Safe" retrieval of a tab from the tab bar. Fails if the tab is not
     * present.
     * @param id
     */
    public GwMenuItem getTabWithId(String id) {
        return findTabWithId(id)
                .orElseThrow(() -> new IllegalArgumentException("Could not find tab with ID: " + id));
    }

    /** Checks visual properties to determine if menu is expanded or not. */
    public boolean isSettingsMenuExpanded() {
        return settings.hasClass("gw-hasOpenSubMenu");
    }

    /**
     * Switches the regional format through the Settings menu using JS clicks.
     * @param regionalFormat to select from the options
     */
    public void jsSwitchToRegionalFormat(RegionalFormat regionalFormat) {
        // The labels form a path: top-level item, its submenu, then the format's toString() as the
        // final item.
        getSettingsJsMenu().jsClickItemByLabels(
                Arrays.asList("International", "Regional Formats", regionalFormat.toString())
        );
        GwUiUtil.waitUntilUiIsReady();
    }

    /** JS version of the Settings menu. */
    private GwJsMenu getSettingsJsMenu() {
        return GwJsMenu.fromId("gw-TabBarWidget--settings");
    }
}

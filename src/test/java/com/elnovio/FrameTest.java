/*
 * Exercises the frame components of gw-page.html: the top tab bar with its menus and settings,
 * JavaScript-driven tabs and menus, the west and south panels, the tooltip, and the Cucumber base
 * steps. Before each test a fresh page is opened, FramePage's fields are bound by @FindBy id, and
 * the tab bar is taken from the north panel. Most checks act and then read the resulting page name
 * through location(). Missing tabs, labels and ids are expected to raise AssertionError or
 * IllegalArgumentException, depending on the method.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.GwCustomExpectedConditions;
import com.elnovio.components.GwDOM;
import com.elnovio.components.GwJsMenu;
import com.elnovio.components.GwJsTabs;
import com.elnovio.components.GwLeftNavigation;
import com.elnovio.components.GwMenuItem;
import com.elnovio.components.GwNorthPanel;
import com.elnovio.components.GwSouthPanel;
import com.elnovio.components.GwTopNavTabBar;
import com.elnovio.components.GwWestPanel;
import com.elnovio.cucumber.common.steps.GwBaseStep;
import com.elnovio.page.PageTitle;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.utils.GwUiUtil;
import com.elnovio.utils.i18n.Language;
import com.elnovio.utils.i18n.RegionalFormat;
import com.elnovio.web.page.GwPageBase;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.FindBy;

/** Menus, the navigation frame and the Cucumber steps of a Guidewire page. */
class FrameTest extends BrowserTest {

    /**
     * Fields are package-private so tests read them directly. "more" is the tab bar's overflow
     * menu item.
     */
    public static class FramePage extends GwPageBase {
        @FindBy(id = "gw-north-panel")
        GwNorthPanel north;
        @FindBy(id = "gw-west-panel")
        GwWestPanel west;
        @FindBy(id = "gw-south-panel")
        GwSouthPanel south;
        @FindBy(id = "TabBarWidget--more-options")
        GwMenuItem more;
    }

    /**
     * The title ties this class to the "Vehicles" page for methods that take a page class, such as
     * goToPage and jsClickLeftNavItemWithLabel.
     */
    @PageTitle(title = "Vehicles")
    public static class VehiclesPage extends GwPageBase {
    }

    private FramePage page;
    private GwTopNavTabBar tabBar;

    /**
     * Reopening the fixture for each test keeps clicks, logout and menu state from leaking into
     * the next test.
     */
    @BeforeEach
    void openPage() {
        open("gw-page.html");
        page = new FramePage();
        tabBar = page.north.getTopNavTabBar();
    }

    private static String location() {
        return GwPageBase.getCurrentPageName();
    }

    @Test
    void topTabsAndTheirMenus() {
        assertTrue(tabBar.hasTabWithName("Claim"));
        assertFalse(tabBar.hasTabWithName("Policy"));
        tabBar.clickTabWithName("Claim");
        assertEquals("Claim", location());

        // openTabMenu returns the expanded menu item. Clicking a sub item navigates and closes the
        // menu again.
        GwMenuItem claim = tabBar.openTabMenu("Claim");
        assertTrue(claim.isMenuExpanded());
        assertEquals(List.of("New Claim"), claim.getSubMenuItems().map(GwMenuItem::getLabelText).collect(Collectors.toList()));
        claim.clickSubMenu("New Claim");
        assertEquals("New Claim", location());
        assertFalse(claim.isMenuExpanded());

        // Searching through the widget labelled "Claim #" navigates to the page named by the
        // entered text.
        tabBar.openTabMenu("Claim").getSearchItemWidgetWithLabel("Claim #").search("Claim 42");
        assertEquals("Claim 42", location());

        tabBar.clickTabWithName("Team");
        assertEquals("Team", location());
    }

    @Test
    void aMissingMenuItemIsLookedForInTheWholeScrollingMenu() {
        // clickTabWithName looks in the overflow menu for a tab not in the bar. The message lists
        // every item of that menu, including ones only reached by scrolling, so the whole menu was
        // searched.
        AssertionError e = assertThrows(AssertionError.class, () -> tabBar.clickTabWithName("Policy"));
        assertEquals("Could not find sub menu with label Policy; available items were: Administration, Team, Reports",
                e.getMessage());
        assertEquals("true", page.more.getSubMenu().findElement(By.cssSelector(".gw-menu--up-arrow")).getAttribute("aria-disabled"));
        // The same missing tab raises IllegalArgumentException from getTabWithName, but
        // AssertionError from clickTabWithName.
        assertThrows(IllegalArgumentException.class, () -> tabBar.getTabWithName("Policy"));
    }

    @Test
    void settingsRegionalFormatAndLogout() {
        tabBar.expandSettingsMenu();
        assertTrue(tabBar.isSettingsMenuExpanded());
        tabBar.closeSettingsMenu();
        assertFalse(tabBar.isSettingsMenuExpanded());

        // The regional format and the display language are read separately, so switching to fr_FR
        // leaves the language at en_US.
        tabBar.jsSwitchToRegionalFormat(RegionalFormat.fr_FR);
        assertEquals(RegionalFormat.fr_FR, GwUiUtil.getCurrentRegionalFormatSetting());
        assertEquals(Language.en_US, new GwDOM().getCurrentLanguage());

        tabBar.clickLogout();
        assertEquals("Login", location());
    }

    @Test
    void unsavedWorkIsDiscarded() {
        // The fixture starts with unsaved work. After discarding, no discardable items remain.
        assertTrue(tabBar.hasUnsavedWork());
        tabBar.discardAnyUnsavedWork();
        assertFalse(tabBar.hasUnsavedWork());
        assertEquals(0, tabBar.getDiscardableUnsavedWorkItems().count());
    }

    @Test
    void jsMenusAndTabs() {
        GwJsTabs tabs = tabBar.jsTabs();
        assertTrue(tabs.isActive("Desktop"));
        assertFalse(tabs.hasTabWithLabel("Policy"));
        tabs.menuFor("Claim").jsClickItemByLabels("New Claim");
        assertEquals("New Claim", location());
        tabBar.jsClickTabWithName("Claim");
        assertEquals("Claim", location());
        // The JavaScript click variants refuse an unknown id or label with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> tabBar.jsClickTabWithId("TabBar-PolicyTab"));

        GwJsMenu settings = GwJsMenu.fromId("gw-TabBarWidget--settings");
        // A label path that does not lead to an item throws, and so does an unknown id.
        assertThrows(IllegalArgumentException.class, () -> settings.jsClickItemByLabels("International", "Time Zones"));
        assertThrows(IllegalArgumentException.class, () -> settings.jsClickItemById("TabBar-Help"));
        // goToPage answers an empty Optional for VehiclesPage instead of throwing.
        assertEquals(Optional.empty(), settings.goToPage(VehiclesPage.class));
        tabBar.logout();
        assertEquals("Login", location());
    }

    @Test
    void westPanelAndLeftNavigation() {
        GwWestPanel west = page.west;
        GwLeftNavigation nav = west.getLeftNavigationMenus();
        assertEquals("Menu-Summary", west.getActiveMenuLink().getId());
        assertEquals("Menu-Loss", nav.getMenuLinkItemWithLabel("Loss Details").getId());
        assertThrows(IllegalArgumentException.class, () -> nav.getMenuLinkItemWithID("Menu-Policy"));

        // Given a page class, the label click returns that page. In this fixture "Loss Details"
        // leads to the page named "Vehicles".
        assertTrue(nav.jsClickLeftNavItemWithLabel(VehiclesPage.class, "Loss Details").getCenterPanel().isDisplayed());
        assertEquals("Vehicles", location());
        // "Vehicles" is a page name, not a navigation label, so the label lookup refuses it.
        assertThrows(IllegalArgumentException.class, () -> nav.jsClickLeftNavItemWithLabel("Vehicles"));

        west.clickActionsMenuItem("New Task");
        assertEquals("New Task", location());
        west.jsClickActionsMenuItem("Actions-NewNote");
        assertEquals("New Note", location());
    }

    @Test
    void southPanelAndTooltip() {
        GwSouthPanel south = page.south;
        assertTrue(south.hasErrors());
        assertFalse(south.isEmpty());
        south.toggleMinMax();
        assertTrue(south.isMinimized());

        assertFalse(page.isTooltipVisible());
        page.getGwBody().findElement(By.id("help")).click();
        // waitUntil returns true once the tooltip shows, within the three-second wait timeout set
        // in BrowserTest.
        assertTrue(CommandProvider.get(DriverWait.class).waitUntil(GwCustomExpectedConditions.tooltipIsVisible()));
    }

    @Test
    void stepsOfAGuidewirePage() {
        // The step helpers are static, take the application name and act on the current
        // application's page.
        GwBaseStep.getLeftNavigationFor(APP).jsClickLeftNavItemWithID("Menu-Summary");
        assertEquals("Summary", GwBaseStep.getLocationNameOfCurrentPage());
        assertEquals("Summary", GwBaseStep.getCurrentPageTitle());
        GwBaseStep.getTopNavTabBarFor(APP).clickTabWithName("Desktop");
        assertEquals("Desktop", GwBaseStep.onGwAppPage(APP, FramePage.class).getTitleBarWidget().getText());
    }
}

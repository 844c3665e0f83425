/*
 * Static step helpers for a web UI. Each builds a fresh page container through onContainer, which
 * waits for the document to be ready and constructs the container reflectively, then walks its
 * north or west panel down to a widget. Overloads that take an application name first call
 * onApplication, which switches the shared current application in ExecutionContext. Because of
 * that, the switch must come before the container is built. Overloads without a name act on
 * whichever application is already current.
 */
package com.elnovio.cucumber.common.steps;

import com.elnovio.components.GwComponentContainer;
import com.elnovio.components.GwDOM;
import com.elnovio.components.GwLeftNavigation;
import com.elnovio.components.GwTopNavTabBar;
import com.elnovio.cucumberHelpers.BaseStep;
import com.elnovio.selenium.WebComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.By;

@SuppressWarnings("UtilityClass")
public abstract class GwBaseStep extends BaseStep {

    /**
     * Named after the runtime class through getClass, so each subclass logs under its own name.
     */
    protected final Logger LOGGER = LogManager.getLogger(this.getClass());

    public static void runQuickJumpCommand(String app, String command) {
        onApplication(app);
        onContainer(GwDOM.class)
                .getNorthPanel()
                .jsRunQuickJumpCommand(command);
    }

    public static void runQuickJumpCommand(String command) {
        onContainer(GwDOM.class)
                .getNorthPanel()
                .jsRunQuickJumpCommand(command);
    }

    /**
     * Going through getTopNavTabBarFor also makes applicationName the current application, and it
     * stays current after logout.
     */
    public static void logout(String applicationName) {
        getTopNavTabBarFor(applicationName).logout();
    }

    public static void jsClickWestPanelActionsMenuItem(String menuItemId) {
        onContainer(GwDOM.class)
                .getWestPanel()
                .jsClickActionsMenuItem(menuItemId);
    }

    public static void clickWestPanelActionsMenuItem(String menuItem) {
        onContainer(GwDOM.class)
                .getWestPanel()
                .clickActionsMenuItem(menuItem);
    }

    public static GwLeftNavigation getLeftNavigationFor(String app) {
        onApplication(app);
        return onContainer(GwDOM.class)
                .getWestPanel()
                .getLeftNavigationMenus();
    }

    public static GwLeftNavigation getLeftNavigation() {
        return onContainer(GwDOM.class)
                .getWestPanel()
                .getLeftNavigationMenus();
    }

    public static GwTopNavTabBar getTopNavTabBarFor(String app) {
        onApplication(app);
        return onContainer(GwDOM.class)
                .getNorthPanel()
                .getTopNavTabBar();
    }

    public static GwTopNavTabBar getTopNavTabBar() {
        return onContainer(GwDOM.class)
                .getNorthPanel()
                .getTopNavTabBar();
    }

    /**
     * Finds the title text inside the title bar widget by the CSS class gw-TitleBar--title and
     * returns its visible text.
     */
    public static String getCurrentPageTitle() {
        final WebComponent pageTitleBar = onContainer(GwDOM.class)
                .getTitleBarWidget();

        return pageTitleBar.findComponent(
                WebComponent.class,
                By.cssSelector("div.gw-TitleBar--title"))
                .getText();
    }

    /**
     * Returns the data-gw-location-name attribute of the location element, not its text.
     */
    public static String getLocationNameOfCurrentPage() {
        return onContainer(GwDOM.class)
                .getLocationNameElement()
                .getAttribute("data-gw-location-name");
    }

    /**
     * Switches the current application first, so the page container is built against that
     * application's context.
     */
    public static <T extends GwComponentContainer> T onGwAppPage(String app, Class<T> page) {
        onApplication(app);
        return onGwAppPage(page);
    }

    public static <T extends GwComponentContainer> T onGwAppPage(Class<T> page) {
        return onContainer(page);
    }
}

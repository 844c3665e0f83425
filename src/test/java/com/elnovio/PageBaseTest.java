/*
 * Exercises GwPageBase against gw-page.html, which openPage loads into a new DesktopPage before
 * every test. The tests cover page names, edit mode and dirty-value tracking, scrolling, server
 * events and menus, screenshots taken while an alert is open, and tab contexts. The browser,
 * driver() and the application context come from BrowserTest. Two tests change shared settings
 * through CommandProvider or PTFConfigReader: the wait timeout and the screenshot folder. The
 * tab-context test rebuilds the execution context and restarts it in finally if no application
 * context is left.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.GwJavaScript;
import com.elnovio.config.PTFConfigReader;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializer;
import com.elnovio.page.PageTitle;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.ui.LoadCheck;
import com.elnovio.utils.GwUiUtil;
import com.elnovio.web.page.GwPageBase;
import com.elnovio.web.page.GwPageBase.ElementScrollPosition;

import java.io.File;
import java.time.Duration;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.support.FindBy;

class PageBaseTest extends BrowserTest {

    /**
     * The PageTitle value is the name that pageNameFor returns for this class, and the name the
     * page reports while it is shown.
     */
    @PageTitle(title = "Desktop")
    public static class DesktopPage extends GwPageBase {
        /**
         * The LoadCheck field is the input whose edit the dirty-value test records under the id
         * "Note".
         */
        @LoadCheck
        @FindBy(id = "Note")
        WebComponent _Note;
        /**
         * This is the target of the vertical scroll checks. The expected offsets in the scrolling
         * test are computed from this element's height.
         */
        @FindBy(id = "far")
        WebComponent far;
    }

    /**
     * This class has no PageTitle, so pageNameFor rejects it with IllegalArgumentException.
     */
    public static class UntitledPage extends GwPageBase {
    }

    private DesktopPage page;

    @BeforeEach
    void openPage() {
        // Every test starts from a freshly loaded fixture, so the scroll position starts at zero
        // and the page is not in edit mode.
        open("gw-page.html");
        page = new DesktopPage();
    }

    @Test
    void pageNames() {
        // The current page name is read from the page shown in the browser. Here it matches the
        // PageTitle on DesktopPage.
        assertEquals("Desktop", GwPageBase.getCurrentPageName());
        assertTrue(GwPageBase.isOnPage(GwPageBase.pageNameFor(DesktopPage.class)));
        assertFalse(GwPageBase.isOnPage("Claim"));
        assertThrows(IllegalArgumentException.class, () -> GwPageBase.pageNameFor(UntitledPage.class));
        // A blank page is not a Gw page. This lets the test check the negative answers.
        driver().get("about:blank");
        // The wait is cut to 1 so that isOnPage and the readiness wait give up quickly on the
        // blank page.
        CommandProvider.get(DriverWait.class).setCustomWaitTimeout(1);
        // isOnPage answers false on a page it cannot recognise and does not throw.
        assertFalse(GwPageBase.isOnPage("Desktop"));
        // Waiting for the UI to become ready on a non-Gw page ends in a TimeoutException after the
        // 1-unit wait.
        assertThrows(TimeoutException.class, () -> GwUiUtil.waitUntilUiIsReady(1));
    }

    @Test
    void editDirtyValuesAndCancel() {
        // Each ensure call returns true only when it changed the mode. Cancelling outside edit
        // mode returns false, entering edit mode returns true, and entering again returns false.
        assertFalse(page.jsEnsureCanceled());
        assertTrue(page.jsEnsureInEditMode());
        assertFalse(page.jsEnsureInEditMode());
        page.focusOnAndType("Note", "late");
        // Typing into the field makes its id the only member of the dirty set.
        assertEquals(Set.of("Note"), page.getIdsOfDirtyValues());
        // Cancelling from edit mode reports a change, and the dirty set is empty again.
        assertTrue(page.jsEnsureCanceled());
        assertEquals(Set.of(), page.getIdsOfDirtyValues());
    }

    @Test
    void scrolling() {
        // On a fresh page the scroll position starts at 0, so scrolling by (0, 100) puts the top
        // at exactly 100.
        page.scrollPageBy(0, 100);
        assertEquals(100, page.getTopOfPageScrollableArea());
        page.jsScrollPageVerticallyTo(page.far, ElementScrollPosition.TOP);
        // TOP stops 20 px before 1000, which gives 980.
        assertEquals(980, page.getTopOfPageScrollableArea());
        page.jsScrollPageVerticallyTo(page.far, ElementScrollPosition.BOTTOM);
        // BOTTOM scrolls past the element's height plus 20 and back by 150. For a 30 px element
        // that is 1000 + 30 + 20 − 150 = 900.
        assertEquals(1000 + page.far.getSize().height + 20 - 150, page.getTopOfPageScrollableArea());

        // The reset puts both axes back to 0, even though only the vertical offset was changed.
        page.jsResetScrollingPosition();
        assertEquals(0, page.getTopOfPageScrollableArea());
        assertEquals(0, page.getLeftOfPageScrollableArea());
    }

    @Test
    void serverEventsAndMenusClosing() {
        // Firing the event for the Claim tab switches the page, and the page name follows.
        GwJavaScript.fireServerEvent("TabBar-ClaimTab");
        assertEquals("Claim", GwPageBase.getCurrentPageName());
        // The value is set and the event fired in one call, with up to two seconds allowed for the
        // page to change to "Claim 9".
        GwJavaScript.setValueAndFireServerEvent("QuickJump", "Claim 9", Duration.ofSeconds(2));
        assertEquals("Claim 9", GwPageBase.getCurrentPageName());

        // Clicking the settings label opens exactly one menu in the north panel.
        driver().findElement(By.cssSelector("#gw-TabBarWidget--settings .gw-label")).click();
        assertEquals(1, driver().findElements(By.cssSelector("#gw-north-panel .gw-open")).size());
        // After closing, no element anywhere on the page is still marked gw-open.
        GwPageBase.closeAnyOpenMenus();
        assertEquals(0, driver().findElements(By.cssSelector(".gw-open")).size());
    }

    @Test
    void screenshotDismissesAnAlert() {
        PTFConfigReader.setConfigProperty("ptf_screenshotFolder", "/target/screenshots/");
        // A zero-delay setTimeout raises the alert after the script returns, so execute does not
        // block. waitUntilAlert then waits for the alert to appear.
        CommandProvider.get(JavaScriptAction.class).execute("setTimeout(function () { alert('Unexpected'); }, 0)");
        CommandProvider.get(DriverWait.class).waitUntilAlert();
        assertTrue(DriverUtil.isAlertPopupShown());

        // The screenshot is written as page.png, is not empty, and leaves no alert behind.
        File shot = DriverUtil.takeScreenShot("page");
        assertEquals(new File(System.getProperty("user.dir"), "target/screenshots/page.png"), shot);
        assertTrue(shot.length() > 0);
        assertFalse(DriverUtil.isAlertPopupShown());
    }

    @Test
    void aTabContextOpensInTheBrowserOfTheApplicationUnderTest() {
        // The shared context is cleared first so that this test builds the application and tab
        // contexts itself.
        ExecutionContext.cleanup();
        try {
            ExecutionContext.initialize(ExecutionInitializer.initializeApplicationContext(APP, fixtureUrl("gw-page.html")));
            ExecutionContext.get().setCurrentApplication(APP);
            // A tab context for "lists" is added next to the application context, which gives two
            // open tabs.
            ExecutionContext.initialize(ExecutionInitializer.initializeApplicationTabContext("lists", fixtureUrl("gw-lists.html")));
            assertEquals(2, DriverUtil.getOpenTabCount());
            // newTabOpened(2) reports false while two tabs are open.
            assertFalse(DriverUtil.newTabOpened(2));

            // Switching the current application changes which tab driver() drives, as the two page
            // titles show.
            ExecutionContext.get().setCurrentApplication("lists");
            assertEquals("Lists", driver().getTitle());
            ExecutionContext.get().setCurrentApplication(APP);
            assertEquals("Page", driver().getTitle());
        } finally {
            // If no application context is left, the shared context is stopped and started again
            // so that later tests still have a browser.
            if (ExecutionContext.getCurrentApplicationContext() == null) {
                stopContext();
                startContext();
            }
        }
    }
}

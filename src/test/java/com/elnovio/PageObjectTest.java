/*
 * Checks how ComponentContainer subclasses get their FindBy fields filled through
 * BaseStep.onContainer, and how those fields are reached by name. A LoadCheck field decides
 * whether a container counts as loaded. A DoNotLocate field stays null. Inherited fields are found
 * too. Element and list fields are looked up again on each use, so they follow changes to the page
 * and page reloads. A separate test drives the Login container and checks its form submission
 * through the resulting URL.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.TextInput;
import com.elnovio.config.PTFConfigReader;
import com.elnovio.cucumberHelpers.BaseStep;
import com.elnovio.selenium.DoNotLocate;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.test.Login;
import com.elnovio.ui.ComponentContainer;
import com.elnovio.ui.LoadCheck;

import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.ui.ExpectedConditions;

class PageObjectTest extends BrowserTest {

    /** Fields named as the generated page objects name them. */
    public static class BasePage<T extends BasePage<T>> extends ComponentContainer<T> {
        /**
         * This field is declared in the generic base class, yet getFieldValue("first") on Page
         * still finds it.
         */
        @FindBy(id = "first")
        TextInput first;
    }

    public static class Page extends BasePage<Page> {
        /**
         * A container of this class only loads once this element is shown. form.html never shows
         * it, which is the case tested in the last test.
         */
        @LoadCheck
        @FindBy(id = "late")
        WebComponent _late;
        /**
         * page.click("last") reaches this field, so lookup by name matches names without their
         * leading underscore.
         */
        @FindBy(id = "lastBox")
        WebComponent _last;
        @FindBy(id = "add")
        WebElement _add;
        /**
         * The same selector is mapped twice, once as plain elements and once as WebComponents.
         * Both lists are re-read on each use.
         */
        @FindBy(css = "#items li")
        List<WebElement> items;
        @FindBy(css = "#items li")
        List<WebComponent> itemComponents;
        /**
         * With DoNotLocate this field stays null even though its FindBy matches an element.
         */
        @DoNotLocate
        @FindBy(id = "first")
        WebComponent notLocated;
    }

    @Test
    void loginFillsOnlyTheEmptyInputsAndSubmits() {
        driver().get(Paths.get("stubs/web/login.html").toUri().toString());
        // The username is typed in first so the test can check that login() fills only the empty
        // inputs.
        driver().findElement(By.name("Login-LoginScreen-LoginDV-username")).sendKeys("alice");
        BaseStep.onContainer(Login.class).login();
        CommandProvider.get(DriverWait.class).waitUntil(ExpectedConditions.urlContains("home.html"));
        // The query string holds the prefilled username, alice, next to the password that login()
        // filled, gw, which shows the form was submitted with both.
        assertTrue(driver().getCurrentUrl().endsWith(
                "/home.html?Login-LoginScreen-LoginDV-username=alice&Login-LoginScreen-LoginDV-password=gw"),
                driver().getCurrentUrl());
    }

    @Test
    void fieldsAreFilledAndActedOnByName() {
        open("page.html");
        Page page = BaseStep.onContainer(Page.class);
        assertTrue(page._late.isDisplayed());
        assertNull(page.notLocated);
        assertEquals("Ann", page.getFieldValue("first"));
        // clear returns an object that can be typed into directly, so the call chains.
        page.clear("first").type("Bea");
        assertEquals("Bea", page.first.getValue());
        page.click("last").type("Lee").tab();
        assertEquals("Lee", driver().findElement(By.name("last")).getAttribute("value"));
        assertEquals("add", page.getActiveElement().getAttribute("id"));
        // items is a list, so reading it as a single field value fails with an Error, just like
        // the name of a field that does not exist.
        assertThrows(Error.class, () -> page.getFieldValue("items"));
        assertThrows(Error.class, () -> page.getFieldValue("none"));
    }

    @Test
    void fieldsAreLookedUpEachTimeTheyAreUsed() {
        open("page.html");
        Page page = BaseStep.onContainer(Page.class);
        assertEquals(2, page.items.size());
        // The list grows from 2 to 3 after the click, so the field is re-read rather than fixed
        // when the container was built.
        page._add.click();
        assertEquals(3, page.items.size());
        assertEquals("c", page.itemComponents.get(2).getText());

        // After a reload the same page object sees the reset list of 2 and the first value again.
        open("page.html");
        assertEquals(2, page.itemComponents.size());
        assertEquals("Ann", page.first.getValue());
    }

    @Test
    void aContainerWhoseLoadCheckStaysHiddenIsNotLoaded() {
        open("form.html");
        // The timeout is cut to 1 so that the load check fails quickly, and finally puts it back
        // to 3.
        PTFConfigReader.setConfigProperty("ptf_driverWaitTimeout", 1);
        try {
            RuntimeException e = assertThrows(RuntimeException.class, () -> BaseStep.onContainer(Page.class));
            // The not-loaded message sits two causes below the thrown exception.
            assertTrue(e.getCause().getCause().getMessage().contains("(Page) is not loaded"));
        } finally {
            PTFConfigReader.setConfigProperty("ptf_driverWaitTimeout", 3);
        }
    }
}

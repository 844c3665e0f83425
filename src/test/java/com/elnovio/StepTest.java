/*
 * Shows that a step works against the tab of the application it names. Steps.on first switches the
 * current application and then builds the container in that application's tab. The test opens a
 * second tab context called "other". It reads a page object there, then switches back to APP and
 * edits form.html, checking the title and field values in each tab.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnovio.cucumberHelpers.BaseStep;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializer;
import com.elnovio.ui.ComponentContainer;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

class StepTest extends BrowserTest {

    public static class FormPage extends ComponentContainer<FormPage> {
        @FindBy(id = "name")
        WebElement _name;
    }

    /**
     * on must switch the application before building the container, so that the container's fields
     * are found in that application's tab.
     */
    static class Steps extends BaseStep {
        static <T extends ComponentContainer> T on(String application, Class<T> container) {
            onApplication(application);
            return onContainer(container);
        }
    }

    @Test
    void stepsActOnTheContainerOfTheApplicationTheyName() {
        open("form.html");
        // This adds a tab named "other" that shows page.html, alongside form.html under APP.
        ExecutionInitializer.initializeApplicationTabContext("other", fixtureUrl("page.html"));

        PageObjectTest.Page page = Steps.on("other", PageObjectTest.Page.class);
        // The switch to "other" stays in effect after the step, as the current application shows.
        assertEquals("other", ExecutionContext.getCurrentApplication());
        assertEquals("Ann", page.getFieldValue("first"));

        FormPage form = Steps.on(APP, FormPage.class);
        form.click("name").type("back");
        // The title Form confirms that the driver is back on the first tab after the switch to
        // APP.
        assertEquals("Form", driver().getTitle());
        assertEquals("back", form.getFieldValue("name"));
    }
}

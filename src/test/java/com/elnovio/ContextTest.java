/*
 * Checks that a context started again after ExecutionContext.cleanup drives the new browser. The
 * test types into form.html there, submits with Enter and reads the echoed value, and it checks
 * that the current application is still APP.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnovio.components.TextInput;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.UserAction;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class ContextTest extends BrowserTest {

    private static TextInput nameInput() {
        return WebComponent.wrapElement(TextInput.class, driver().findElement(By.id("name")));
    }

    @Test
    void aSecondContextAfterCleanupDrivesTheNewBrowser() {
        open("form.html");
        // The first browser is used before cleanup, so the test covers tearing down a context that
        // was actually driven.
        nameInput().moveFocus();
        ExecutionContext.cleanup();
        startContext();
        open("form.html");
        TextInput name = nameInput();
        name.clickAndType("x");
        name.moveFocus();
        CommandProvider.get(UserAction.class).enter();
        assertEquals("x", driver().findElement(By.id("out")).getText());
        assertEquals(APP, ExecutionContext.getCurrentApplication());
    }
}

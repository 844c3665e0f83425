package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.UserAction;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

class ContextTest extends BrowserTest {

    @Test
    void aSecondContextAfterCleanupDrivesTheNewBrowser() {
        open("form.html");
        ExecutionContext.cleanup();
        startContext();
        open("form.html");
        driver().findElement(By.id("name")).sendKeys("x");
        CommandProvider.get(UserAction.class).click(driver().findElement(By.id("go")));
        assertEquals("x", driver().findElement(By.id("out")).getText());
        assertEquals(APP, ExecutionContext.getCurrentApplication());
    }
}

/*
 * Checks that UserAction commands reach commands.html by comparing the page's "log" text, where
 * each event appends a word, and the text box's value after typing. Each command returns the
 * UserAction, so calls chain.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.UserAction;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

class CommandTest extends BrowserTest {

    private static WebElement byId(String id) {
        return driver().findElement(By.id(id));
    }

    private static String log() {
        return byId("log").getText();
    }

    @Test
    void commandsActOnThePage() {
        open("commands.html");
        UserAction user = CommandProvider.get(UserAction.class);

        // The browser fires two plain clicks before a dblclick, so the log expects three "click"
        // words before "dblclick".
        user.click(byId("btn")).doubleClick(byId("btn")).ctrlClick(byId("btn")).shiftClick(byId("btn"));
        // Typing "abc" and then one backspace leaves "ab", which the last assertion reads.
        user.focusOnAndType(byId("text"), "abc").backSpace().enter();
        user.dragAndDropBy(byId("box"), 50, 0).click(byId("far")); // below the fold, where a fixed footer covers the bottom
        assertEquals("click click click dblclick click+ctrl click+shift enter dragged50 far", log());
        assertEquals("ab", byId("text").getAttribute("value"));
    }
}

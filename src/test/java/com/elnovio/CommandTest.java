package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.Button;
import com.elnovio.components.TextInput;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DomFinderAction;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.GwJavaScriptAction;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.selenium.command.UserAction;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TimeoutException;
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
        DriverWait wait = CommandProvider.get(DriverWait.class);
        JavaScriptAction js = CommandProvider.get(JavaScriptAction.class);

        user.click(byId("btn")).doubleClick(byId("btn")).ctrlClick(byId("btn")).shiftClick(byId("btn"));
        user.focusOnAndType(byId("text"), "abc").backSpace().enter();
        user.dragAndDropBy(byId("box"), 50, 0).click(byId("far")); // below the fold, where a fixed footer covers the bottom
        assertEquals("click click click dblclick click+ctrl click+shift enter dragged50 far", log());
        assertEquals("ab", byId("text").getAttribute("value"));

        TextInput text = WebComponent.wrapElement(TextInput.class, byId("text"));
        text.click();
        text.moveFocus();
        assertEquals("btn", driver().switchTo().activeElement().getAttribute("id"));
        WebComponent.wrapElement(Button.class, byId("warn")).moveFocusBack();
        assertEquals("btn", driver().switchTo().activeElement().getAttribute("id"));

        js.execute("setTimeout(function () { log('later'); }, 200)");
        wait.waitUntil(d -> log().endsWith("later"));
        assertEquals(List.of("text", "btn", "warn"), js.findIds("document.getElementById(arguments[0])", "*", "form"));
        assertEquals(6L, js.execute("return arguments[0] * 2", 3));

        assertTrue(CommandProvider.get(DomFinderAction.class).withIdScope("form").withChildSelector("#btn").executeClick());
        assertFalse(CommandProvider.get(DomFinderAction.class).withIdScope("form").withChildSelector("#none").executeClick());
        assertTrue(CommandProvider.get(DomFinderAction.class).withIdScope("form").withChildSelector("#warn")
                .withIgnoreAlerts().executeClick());
        assertEquals(3L, CommandProvider.get(GwJavaScriptAction.class).executeDismissingAlerts("alert('x'); return 3"));
        assertTrue(log().endsWith("far later click warned"), log());

        js.execute("setTimeout(function () { alert('hi'); }, 200)");
        assertEquals("hi", wait.waitUntilAlert().getText());
        driver().switchTo().alert().accept();
    }

    @Test
    void waitSettingsApplyToTheNextWaitOnly() {
        open("commands.html");
        DriverWait wait = CommandProvider.get(DriverWait.class);
        JavaScriptAction js = CommandProvider.get(JavaScriptAction.class);

        long start = System.currentTimeMillis();
        assertThrows(TimeoutException.class, () -> wait.setCustomWaitTimeout(1).waitUntil(d -> false));
        assertTrue(System.currentTimeMillis() - start < 2500);
        js.execute("setTimeout(function () { document.title = 'late'; }, 1500)");
        wait.waitUntil(d -> d.getTitle().equals("late"));

        js.execute("setTimeout(function () { document.title = 'later'; }, 1500)");
        wait.setCustomWaitTimeout(1).resetWaitTimeout().waitUntil(d -> d.getTitle().equals("later"));

        js.execute("setTimeout(function () { document.body.insertAdjacentHTML('beforeend', '<p id=p>p</p>'); }, 300)");
        assertEquals("p", wait.ignoringStaleOrMissingElements().waitUntil(d -> d.findElement(By.id("p")).getText()));
        js.execute("document.getElementById('p').remove()");
        assertThrows(NoSuchElementException.class, () -> wait.waitUntil(d -> d.findElement(By.id("p"))));
    }
}

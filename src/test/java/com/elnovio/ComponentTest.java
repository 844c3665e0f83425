/*
 * Tests WebComponent lookups and geometry on components.html. The first test wraps "panel" as a
 * Panel, whose @FindBy field becomes a TextInput. It checks single, sub-component and stream
 * lookups, and expects a lookup of an absent element to give a component whose exists() is false
 * rather than throwing. The second test compares viewport checks and bounding rectangles before
 * and after scrolling, to within one pixel.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.TextInput;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

class ComponentTest extends BrowserTest {

    public static class Panel extends WebComponent {
        @FindBy(name = "name")
        TextInput name;

        public Panel(WebElement element) {
            super(element);
        }
    }

    /**
     * findElement throws if the id is absent; it does not return null.
     */
    private static <T extends WebComponent> T component(Class<T> type, String id) {
        return WebComponent.wrapElement(type, driver().findElement(By.id(id)));
    }

    @Test
    void componentsAreFoundInsideComponents() {
        open("components.html");
        Panel panel = component(Panel.class, "panel");
        assertEquals("x", panel.name.getValue());
        assertEquals("Title", panel.findSubComponent(WebComponent.class, "title").getText());
        assertEquals("panel-name", panel.findComponent(TextInput.class, By.tagName("input")).getId());
        assertEquals(List.of("a", "b"), panel.findComponents(WebComponent.class, By.className("tag"))
                .map(WebComponent::getText).collect(Collectors.toList()));
        // "far" is on the page but outside the panel, so a search scoped to the panel misses it.
        assertFalse(panel.findComponent(WebComponent.class, By.id("far")).exists());
        assertFalse(panel.findSubComponent(WebComponent.class, "none").exists());
        // The expected value keeps its leading space.
        assertEquals(" 100px", panel.getAttributeValueFromStyle("height"));
    }

    @Test
    void positionsAreTakenInTheViewport() {
        open("components.html");
        WebComponent panel = component(WebComponent.class, "panel");
        WebComponent far = component(WebComponent.class, "far");
        assertTrue(panel.isInViewport());
        assertFalse(far.isInViewport());
        assertEquals(3100, far.getBoundingClientRect().top, 1);
        assertEquals(20, far.getBoundingClientRect().height, 1);

        CommandProvider.get(JavaScriptAction.class).scrollTo(far);
        assertEquals(0, far.getBoundingClientRect().top, 1);
        assertTrue(far.isInViewport());

        // After far was scrolled to the top, the panel lies above the view. Naming far leaves it
        // there, while naming the panel itself scrolls it back to top 0.
        panel.scrollIntoViewIfObscuredBy(far);
        assertFalse(panel.isInViewport());
        panel.scrollIntoViewIfObscuredBy(panel);
        assertEquals(0, panel.getBoundingClientRect().top, 1);
    }
}

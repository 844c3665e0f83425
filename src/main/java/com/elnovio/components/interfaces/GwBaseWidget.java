package com.elnovio.components.interfaces;

import com.elnovio.selenium.WebComponent;

import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The simplest form of the many widgets in Elnovio.
 * <p>
 * It strives to be as small as possible, providing only the closest interactions with the {@link WebDriver} API to
 * avoid completely coupling it to the driver implementation. It also includes the capability to retrieve an actual
 * {@link WebComponent} from any of its {@code By} search parameters, allowing for specific interactions with the page.
 */
public interface GwBaseWidget {
    /**
     * These members match the lookup and attribute methods of a wrapped element. The default
     * methods of the extending interfaces are built only on them.
     */
    WebElement findElement(By by);

    <T extends WebComponent> T findComponent(Class<T> componentClass, By by);

    <T extends WebComponent> Stream<T> findComponents(Class<T> componentClass, By by);

    boolean hasClass(String className);

    boolean hasAttribute(String attributeName);

    String getAttribute(String attributeName);
}

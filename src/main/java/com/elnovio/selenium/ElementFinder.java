package com.elnovio.selenium;

import java.util.List;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;

/**
 * Finds elements and components under a root element.
 */
public class ElementFinder {

  private final WebElement root;

  public ElementFinder(WebElement root) {
    this.root = root;
  }

  public List<WebElement> findElements(By by) {
    return root.findElements(by);
  }

  public WebElement findElement(By by) {
    return root.findElement(by);
  }

  /**
   * Returns a component bound to a lazy locator proxy: the element is looked up under the root each time the
   * component uses it, so the component of an absent element can be created, and reports {@code exists()} false.
   *
   * @param componentType a class with a public {@link WebElement} constructor
   * @param by            the locator, relative to the root
   */
  public <T extends WebComponent> T findComponent(Class<T> componentType, By by) {
    return DriverUtil.createLocatorProxyOfType(componentType, new ElementLocator() {
      @Override
      public WebElement findElement() {
        return root.findElement(by);
      }

      @Override
      public List<WebElement> findElements() {
        return root.findElements(by);
      }

      @Override
      public String toString() {
        return "'" + by + "' under " + root;
      }
    });
  }

  /**
   * Returns a component for each element found under the root now, in document order.
   *
   * @param componentType a class with a public {@link WebElement} constructor
   * @param by            the locator, relative to the root
   */
  public <T extends WebComponent> Stream<T> findComponents(Class<T> componentType, By by) {
    return root.findElements(by).stream().map(element -> WebComponent.wrapElement(componentType, element));
  }
}

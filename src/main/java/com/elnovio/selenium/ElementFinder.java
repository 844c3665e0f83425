package com.elnovio.selenium;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Locatable;
import org.openqa.selenium.internal.WrapsElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;
import org.openqa.selenium.support.pagefactory.internal.LocatingElementHandler;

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
    InvocationHandler handler = new LocatingElementHandler(new ElementLocator() {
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

    WebElement proxy = (WebElement) Proxy.newProxyInstance(WebComponent.class.getClassLoader(),
        new Class[] { WebElement.class, WrapsElement.class, Locatable.class }, handler);

    return WebComponent.wrapElement(componentType, proxy);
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

package com.elnovio.selenium;

import com.elnovio.components.interfaces.GwComponentFactory;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.List;
import java.util.stream.Collectors;

import org.openqa.selenium.SearchContext;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindAll;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.FindBys;
import org.openqa.selenium.support.pagefactory.DefaultElementLocatorFactory;
import org.openqa.selenium.support.pagefactory.DefaultFieldDecorator;
import org.openqa.selenium.support.pagefactory.ElementLocator;

/**
 * {@link org.openqa.selenium.support.pagefactory.FieldDecorator} that fills the fields of page objects and components
 * with lazy proxies, located in the given {@link SearchContext} (a driver, or the component itself):
 * <ul>
 *   <li>{@link WebElement} fields and {@code List<WebElement>} fields, as {@link DefaultFieldDecorator} does;</li>
 *   <li>{@link WebComponent} fields, with the component built around a lazy element proxy, through the static
 *   {@code (WebElement, Field)} method of the component class annotated with {@link GwComponentFactory} if there is
 *   one, else through its {@code (WebElement)} constructor;</li>
 *   <li>{@code List} fields of a {@link WebComponent} type annotated with {@link FindBy}, {@link FindBys} or
 *   {@link FindAll}: a list whose content is looked up each time it is used.</li>
 * </ul>
 * Fields annotated with {@link DoNotLocate} and static fields are left alone.
 */
public class WebComponentFieldDecorator extends DefaultFieldDecorator {

  public WebComponentFieldDecorator(SearchContext searchContext) {
    super(new DefaultElementLocatorFactory(searchContext));
  }

  @Override
  public Object decorate(ClassLoader loader, Field field) {
    if (field.isAnnotationPresent(DoNotLocate.class) || Modifier.isStatic(field.getModifiers())) {
      return null;
    }

    Class<?> fieldType = field.getType();
    if (WebComponent.class.isAssignableFrom(fieldType)) {
      ElementLocator locator = factory.createLocator(field);
      if (locator == null) {
        return null;
      }
      return createComponent(fieldType, proxyForLocator(loader, locator), field);
    }

    Class<?> componentType = getComponentListType(field);
    if (componentType != null) {
      ElementLocator locator = factory.createLocator(field);
      if (locator == null) {
        return null;
      }
      return proxyForComponentListLocator(loader, locator, componentType, field);
    }

    return super.decorate(loader, field);
  }

  /**
   * Returns the component type of a {@code List<T extends WebComponent>} field annotated with a locator, else null.
   */
  private static Class<?> getComponentListType(Field field) {
    if (!List.class.isAssignableFrom(field.getType())
        || !(field.isAnnotationPresent(FindBy.class) || field.isAnnotationPresent(FindBys.class)
        || field.isAnnotationPresent(FindAll.class))) {
      return null;
    }

    Type genericType = field.getGenericType();
    if (!(genericType instanceof ParameterizedType)) {
      return null;
    }
    Type listType = ((ParameterizedType) genericType).getActualTypeArguments()[0];
    if (listType instanceof Class && WebComponent.class.isAssignableFrom((Class<?>) listType)) {
      return (Class<?>) listType;
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private static List<Object> proxyForComponentListLocator(ClassLoader loader, ElementLocator locator,
                                                           Class<?> componentType, Field field) {
    InvocationHandler handler = (proxy, method, args) -> {
      List<Object> components = locator.findElements().stream()
          .map(element -> createComponent(componentType, element, field))
          .collect(Collectors.toList());
      try {
        return method.invoke(components, args);
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
    };

    return (List<Object>) Proxy.newProxyInstance(loader, new Class[] { List.class }, handler);
  }

  private static Object createComponent(Class<?> componentType, WebElement element, Field field) {
    Method factoryMethod = findFactoryMethod(componentType);
    if (factoryMethod == null) {
      return WebComponent.wrapElement(componentType.asSubclass(WebComponent.class), element);
    }
    try {
      factoryMethod.setAccessible(true);
      return factoryMethod.invoke(null, element, field);
    } catch (IllegalAccessException | InvocationTargetException e) {
      throw new IllegalArgumentException("Could not instantiate " + componentType + " for field " + field, e);
    }
  }

  /**
   * The static {@code (WebElement, Field)} method annotated with {@link GwComponentFactory} declared by the component
   * class itself (one inherited from a superclass would build the superclass), or null.
   */
  private static Method findFactoryMethod(Class<?> componentType) {
    for (Method method : componentType.getDeclaredMethods()) {
      if (method.isAnnotationPresent(GwComponentFactory.class)
          && Modifier.isStatic(method.getModifiers())
          && componentType.isAssignableFrom(method.getReturnType())
          && method.getParameterCount() == 2
          && method.getParameterTypes()[0].isAssignableFrom(WebElement.class)
          && method.getParameterTypes()[1] == Field.class) {
        return method;
      }
    }
    return null;
  }
}

package com.elnovio.selenium;

import com.elnovio.config.PTFConfigReader;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Locatable;
import org.openqa.selenium.internal.WrapsElement;
import org.openqa.selenium.support.pagefactory.ElementLocator;
import org.openqa.selenium.support.pagefactory.internal.LocatingElementHandler;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Static utility methods for interacting with {@link WebDriver} instances.
 */
public final class DriverUtil {

  private static final Logger LOGGER = LogManager.getLogger(DriverUtil.class);

  private DriverUtil() {}

  public static WebDriver getWebDriver() {
    return ExecutionContext.getDriverForCurrentAppContext();
  }

  /**
   * returns true if "elementLocator" can be found on the page or false otherwise (no "NoSuchElementException" thrown)
   */
  public static boolean canLocate(By elementLocator) {
    // findElements returns an empty list when nothing matches, so absence gives false without
    // exception handling.
    return !getWebDriver().findElements(elementLocator).isEmpty();
  }

  public static <T extends WebComponent> Optional<T> globalFindComponentOfType(Class<T> componentType, By locator) {
    java.util.List<WebElement> elements = getWebDriver().findElements(locator);

    // The search is page-wide. Zero matches give empty, one is wrapped, and more than one is
    // rejected rather than picking the first.
    switch (elements.size()) {
      case 0:
        return Optional.empty();
      case 1:
        try {
          // The component type needs a public constructor taking a WebElement, because
          // getConstructor only sees public ones.
          return Optional.of(componentType.getConstructor(WebElement.class)
              .newInstance(elements.get(0)));
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
          throw new IllegalArgumentException("Could not instantiate " + componentType, e);
        }
      default:
        throw new IllegalArgumentException("Found more than one component matching " + locator);
    }
  }

  public static Optional<WebComponent> globalFindComponent(By locator) {
    return globalFindComponentOfType(WebComponent.class,locator);
  }

  /** <p>This is a cheap hack that generalizes a new WebElement proxy implementation as used in the {@link org.openqa.selenium.support.PageFactory}.<p>
   *  <p>You should only use this when you absolutely need to late-bind a locator, for example, for "last row" locators.</p>
   * @param componentType The Widget proxy facade.
   * @param locator The locator to bind the new proxy to.
   * @param <T> The Widget type.
   * @return An instance of the component the locator resolves to.
   */
  @SuppressWarnings("unchecked")
  public static <T extends WebComponent> T createLocatorProxyOfType(Class<T> componentType, By locator) {
    //Unbound locator
    return createLocatorProxyOfType(componentType, new ElementLocator() {
      @Override
      public WebElement findElement() {
        // The locator is re-run on every element call, so the proxy follows the current DOM, e.g.
        // a "last row" that moves as rows are added.
        return DriverUtil.getWebDriver().findElement(locator);
      }
      @SuppressWarnings("NullableProblems")
      @Override
      public java.util.List<WebElement> findElements() {
        // The proxy only ever resolves a single element, so the list lookup is not supported.
        throw new UnsupportedOperationException("Should never be called");
      }
    });
  }

  /** A component around a proxy that looks its element up with the locator each time the component uses it */
  static <T extends WebComponent> T createLocatorProxyOfType(Class<T> componentType, ElementLocator locator) {
    InvocationHandler handler = new LocatingElementHandler(locator);

    // Implementing Locatable as well lets WebComponent.getCoordinates cast the proxy without
    // failing.
    WebElement proxy = (WebElement) Proxy.newProxyInstance(WebComponent.class.getClassLoader(),
        new Class[] { WebElement.class, WrapsElement.class, Locatable.class }, handler);

    return WebComponent.wrapElement(componentType, proxy);
  }

  public static void refreshPage() {
    getWebDriver().navigate().refresh();
  }

  /**
   * Takes a screen shot of the current web page in the current instance of web driver, and saves it under the folder specified in ptf_screenshotFolder.
   * Note that the screen shot may not be of the full browser window, depending on the Web driver implementation.
   *
   * @param fileName name of the png file for the screen shot
   * @return the saved png file
   * @throws RuntimeException if there are errors taking the screen shot or saving the screen shot into a file
   */
  public static File takeScreenShot(String fileName) {
    String screenshotDir = PTFConfigReader.getConfigProperty("ptf_screenshotFolder");
    // The path is plain concatenation with no separators added. For example, user.dir "/work",
    // folder "/shots/" and name "login" give "/work/shots/login.png". The configured folder must
    // carry its own slashes.
    File destFile = new File(System.getProperty("user.dir") + screenshotDir + fileName + ".png");
    LOGGER.info("Saving screen shot to file " + destFile.getName());
    LOGGER.info("Location: " + destFile.getParent());

    WebDriver webDriver = getWebDriver();
    try {
      // An open alert is dismissed, and its disappearance awaited, before the capture is taken.
      // This way the screenshot runs with no alert up.
      if (isAlertPopupShown()) {
        Alert alert = webDriver.switchTo().alert();
        LOGGER.error("Unexpected alert is shown. Alert Text: " + alert.getText());

        alert.dismiss();
        CommandProvider.get(DriverWait.class)
            .waitUntil(ExpectedConditions.not(ExpectedConditions.alertIsPresent()));

        LOGGER.info("Dismissed the unexpected alert. Taking a screenshot...");
      }

      // The cast assumes the driver supports screenshots. A ClassCastException is wrapped by the
      // catch below like any other failure.
      File srcFile = ((TakesScreenshot) webDriver).getScreenshotAs(OutputType.FILE);
      FileUtils.copyFile(srcFile, destFile);
      try {
        // Removing the driver's temporary file is best effort; failing to delete it does not fail
        // the screenshot.
        srcFile.delete();
      } catch (Exception ignored) { }
      return destFile;
    } catch (Exception e) {
      // Every failure, including copy errors, surfaces as an unchecked exception with the original
      // as cause.
      throw new RuntimeException("Encountered an exception when trying to take a screenshot.", e);
    }
  }

  /**
   * Whether an alert pop up is expected to be shown in the current instance of web driver.
   * This method is to be called when there is no way of knowing when the alert popup appears.
   *
   * @return true if an alert popup is detected
   */
  public static boolean isAlertPopupShown() {
    return isAlertLocatable();
  }

  /**
   * Whether an alert pop up is locatable in the current instance of web driver.
   *
   * @return true if the alert pop up can be located
   */
  private static boolean isAlertLocatable() {
    try {
      // Switching to the alert is the probe itself: NoAlertPresentException means no alert is
      // open.
      getWebDriver().switchTo().alert();
      return true;
    } catch (NoAlertPresentException ignored) {
      return false;
    }
  }

  /**
   * Returns the number of open tabs for the webdriver session.
   * This is useful as a quick way to check whether or not a new tab or window was opened (i.e. clicking a
   * link intended to open a new tab)
   *
   * @return current number of open tabs/windows in the webdriver session
   */
  public static int getOpenTabCount() {
    // Window handles cover both tabs and separate windows.
    return new ArrayList<>(getWebDriver().getWindowHandles()).size();
  }

  /**
   * Compares the number of active tabs to the provided count of existing tabs and returns true if
   * there is an additional tab or window that has been opened. Useful as a condition during wait operations.
   *
   * @param currentTabCount the number of existing tabs to compare to the current number of active tabs
   * @return true if the current number of tabs is greater than the number of existing tabs; false otherwise
   */
  public static boolean newTabOpened(int currentTabCount) {
    // Strict comparison: if one tab closed and another opened in between, the count is unchanged
    // and this returns false.
    return getOpenTabCount() > currentTabCount;
  }
}

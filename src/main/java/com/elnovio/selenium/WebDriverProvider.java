package com.elnovio.selenium;

import com.elnovio.config.PTFConfigReader;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.Capabilities;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxOptions;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * Starts the {@link WebDriver} of a browser, on this machine or on a Selenium hub.
 * <ul>
 *   <li>{@code local}: starts the browser's driver found on the PATH (e.g. {@code chromedriver}, which Debian's
 *   {@code chromium-driver} installs), or at the path its {@code webdriver.*.driver} system property gives;</li>
 *   <li>{@code remote}: a {@link RemoteWebDriver} on the hub at {@code ptf_seleniumHubUrl}.</li>
 * </ul>
 * With {@code ptf_headlessExecutionEnabled} set, Chrome and Firefox run headless.
 */
public class WebDriverProvider {

  private static final Logger LOGGER = LogManager.getLogger(WebDriverProvider.class);

  private static final String LOCAL = "local";
  private static final String REMOTE = "remote";
  // Debian's Chromium, which chromedriver does not find by itself
  private static final File CHROMIUM_BINARY = new File("/usr/bin/chromium");

  private final Browser browser;
  private final String executionType;

  public WebDriverProvider(Browser browser, String executionType) {
    this.browser = browser;
    this.executionType = executionType;
  }

  /**
   * Starts a new driver session.
   *
   * @throws IllegalArgumentException if the execution type is neither {@code local} nor {@code remote}
   */
  public WebDriver get() {
    boolean headless = PTFConfigReader.isHeadlessModeEnabled();
    if (REMOTE.equalsIgnoreCase(executionType)) {
      LOGGER.info("Starting remote " + browser + " on " + PTFConfigReader.getSeleniumHubUrl());
      return new RemoteWebDriver(PTFConfigReader.getSeleniumHubUrl(), getCapabilities(false, headless));
    }
    if (LOCAL.equalsIgnoreCase(executionType)) {
      LOGGER.info("Starting local " + browser + (headless ? " (headless)" : ""));
      return startLocal(headless);
    }
    throw new IllegalArgumentException("Unknown execution type '" + executionType + "'; expected '" + LOCAL
        + "' or '" + REMOTE + "'");
  }

  private WebDriver startLocal(boolean headless) {
    switch (browser) {
      case CHROME:
        return new ChromeDriver((ChromeOptions) getCapabilities(true, headless));
      case FIREFOX:
        return new FirefoxDriver((FirefoxOptions) getCapabilities(true, headless));
      default:
        throw new IllegalArgumentException("Unsupported browser " + browser);
    }
  }

  private Capabilities getCapabilities(boolean local, boolean headless) {
    switch (browser) {
      case CHROME:
        ChromeOptions chromeOptions = new ChromeOptions();
        if (local && CHROMIUM_BINARY.canExecute()) {
          chromeOptions.setBinary(CHROMIUM_BINARY);
        }
        if (headless) {
          // Chromium refuses to start sandboxed as root, as in containers
          chromeOptions.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage");
        }
        return chromeOptions;
      case FIREFOX:
        FirefoxOptions firefoxOptions = new FirefoxOptions();
        firefoxOptions.setHeadless(headless);
        return firefoxOptions;
      default:
        throw new IllegalArgumentException("Unsupported browser " + browser);
    }
  }
}

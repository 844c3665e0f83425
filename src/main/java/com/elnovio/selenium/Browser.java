package com.elnovio.selenium;

import java.util.Arrays;
import java.util.Locale;

/**
 * The browsers tests can run in, as named by {@code ptf_browserType}.
 */
public enum Browser {
  CHROME,
  FIREFOX;

  /**
   * Returns the browser with the given name, ignoring case, e.g. {@code "chrome"} or {@code "Firefox"}.
   *
   * @throws IllegalArgumentException if no browser has that name
   */
  public static Browser fromString(String name) {
    if (name != null) {
      for (Browser browser : values()) {
        if (browser.name().equalsIgnoreCase(name.trim())) {
          return browser;
        }
      }
    }
    throw new IllegalArgumentException("Unknown browser '" + name + "'; expected one of "
        + Arrays.toString(values()).toLowerCase(Locale.ROOT));
  }
}

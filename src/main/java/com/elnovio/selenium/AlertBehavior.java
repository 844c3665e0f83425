/*
 * Maps each constant to one Selenium alert call, so callers choose accepting or dismissing by
 * value.
 */
package com.elnovio.selenium;

import org.openqa.selenium.Alert;

public enum AlertBehavior {
  ACCEPT {
    @Override
    public void processAlert(Alert alert) {
      alert.accept();
    }
  },
  DISMISS {
    @Override
    public void processAlert(Alert alert) {
      alert.dismiss();
    }
  };

  public abstract void processAlert(Alert alert);
}

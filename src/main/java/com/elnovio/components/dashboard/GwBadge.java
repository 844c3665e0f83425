/*
 * Badge whose only query reads the computed CSS background-color and parses it into a Selenium
 * Color for comparison.
 */
package com.elnovio.components.dashboard;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.Color;

public class GwBadge extends WebComponent {

    public GwBadge(final WebElement delegate) {
        super(delegate);
    }

    public Color getColor() {
        return Color.fromString(getCssValue("background-color"));
    }
}

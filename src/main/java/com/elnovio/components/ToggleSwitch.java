/*
 * Toggle switch that takes all of its behaviour from CheckBox and adds only a WebElement
 * constructor.
 */
package com.elnovio.components;

import org.openqa.selenium.WebElement;

public class ToggleSwitch extends CheckBox {

    public ToggleSwitch(final WebElement delegate) {
        super(delegate);
    }
}

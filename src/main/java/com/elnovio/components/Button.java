/*
 * Generic button that adds focus checking to WebComponent, but hasFocus always throws, so a
 * subclass for a specific UI, such as GwButton, must override it before focus can be queried.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;

public class Button extends WebComponent implements Focusable {
    
    public Button(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    @Override
    public boolean hasFocus() {
        throw new UnsupportedOperationException(
                "Generic implementation for focus can not be provided. Child class(es) must re-implement this method for specific UIs.");
    }
}

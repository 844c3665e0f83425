/*
 * Adapts the base text input to this widget set. Enabled also requires that the element is not
 * aria-disabled, and focus and animation are read from CSS classes. Select-all and paste send keys
 * only once the field reports focus.
 */
package com.elnovio.components.valuewidgets;

import com.elnovio.components.TextInput;
import com.elnovio.components.interfaces.GwAriaApplicable;

import org.openqa.selenium.WebElement;

/**
 *
 * Wrapper for TextInput
 *
 */
public class GwTextInput extends TextInput implements GwAriaApplicable {

    public GwTextInput(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && !isAriaDisabled();
    }

    //for text inputs, focus indicated by gw-focus class
    @Override
    public boolean hasFocus() {
        return hasClass("gw-focus");
    }

    public boolean isBeingAnimated() {
        return hasClassStartsWith("gw-animation--");
    }

    @Override
    public TextInput selectAll() {
        // Each step waits on the one before it: click, wait for the gw-focus class, send Ctrl+A,
        // then wait until the text is highlighted.
        userActions.click(this).waitUntil(this::hasFocus).ctrl("a").waitUntil(this::isHighlighted);
        return this;
    }

    @Override
    public void paste() {
        if (!hasFocus()) {
            userActions.click(this).waitUntil(this::hasFocus);
        }
        userActions.ctrl("v");
    }

}

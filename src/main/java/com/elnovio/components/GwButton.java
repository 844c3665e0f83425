/*
 * Button whose enabled state also respects the ARIA disabled flag, so a natively enabled but
 * aria-disabled button reports false; focus is read from the gw-focus class.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.GwAriaApplicable;

import org.openqa.selenium.WebElement;

public class GwButton extends Button implements GwAriaApplicable {

    public GwButton(WebElement webElementDelegate) {
        super(webElementDelegate);
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled() && !isAriaDisabled();
    }

    @Override
    public boolean hasFocus() {
        return hasClass("gw-focus");
    }
}

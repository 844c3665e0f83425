/*
 * Wraps a client-side validation popup and tells its kind from CSS classes: error with
 * gw-client-validation-error, warning with gw-client-validation-warning; the two checks are
 * independent.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;

public class GwClientValidationPopup extends WebComponent {
    public GwClientValidationPopup(WebElement delegate) {
        super(delegate);
    }

    public boolean isError() {
        return hasClass("gw-client-validation-error");
    }

    public boolean isWarning() {
        return hasClass("gw-client-validation-warning");
    }
}

package com.elnovio.components.valuewidgets;

import org.openqa.selenium.WebElement;

/**
 * Represents monetary amount value on the screen, rendered in "data-gw-value"
 *
 */
public class GwMonetaryAmountValue extends GwReadOnlyField {
    public GwMonetaryAmountValue(WebElement delegate) {
        super(delegate);
    }

    //method to return the monetary amount contained, decoupled from currency symbol
    public String getMonetaryAmount() {
        // Raw amount from data-gw-value, without the formatting shown in the text.
        return getAttribute("data-gw-value");
    }

    //method to return the monetary amount, including currency symbol
    public String getMonetaryAmountWithCurrencySymbol() {
        // Visible text as rendered, symbol included.
        return getText();
    }
}

/*
 * Wraps a monetary amount widget whose value, focus and clearing all go through the inner input
 * element, which is looked up again on each call instead of being held in a field. Currency
 * details come from one semicolon-separated attribute, parsed into a CurrencyInfo holder.
 */
package com.elnovio.components.valuewidgets;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.components.interfaces.GwAriaApplicable;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 *
 * Wrapper for MonetaryAmountInput
 *
 */
public class GwMonetaryAmountInput extends WebComponent implements Focusable, GwAriaApplicable {
    public GwMonetaryAmountInput(WebElement delegate) {
        super(delegate);
    }

    @Override
    public boolean hasFocus() {
        return getInputTag().hasFocus();
    }

    public static class CurrencyInfo{
        private String _currencyCode;
        private String _currencySymbol;
        private String _groupingDigitsSeparator;
        private String _radixSeparator;
        /**
         * Kept as the raw string from the attribute; it is not parsed into a number.
         */
        private String _maxDecimalPlaces;

        /**
         * Takes the first five parts of the split in order: code, symbol, grouping separator,
         * radix separator, max decimal places. Extra parts are ignored. Fewer than five parts
         * throws ArrayIndexOutOfBoundsException, and String.split drops trailing empty parts, so a
         * value ending in an empty fifth field also throws.
         */
        public CurrencyInfo(String gwCurrencyInfoAttrValue) {
            String[] currencyInfo = gwCurrencyInfoAttrValue.split(";");
            _currencyCode = currencyInfo[0];
            _currencySymbol = currencyInfo[1];
            _groupingDigitsSeparator = currencyInfo[2];
            _radixSeparator = currencyInfo[3];
            _maxDecimalPlaces = currencyInfo[4];
        }

        public String getCurrencyCode() {
            return _currencyCode;
        }

        public String getCurrencySymbol() {
            return _currencySymbol;
        }

        public String getGroupingDigitsSeparator() {
            return _groupingDigitsSeparator;
        }

        public String getRadixSeparator() {
            return _radixSeparator;
        }

        public String getMaxDecimalPlaces(){
            return _maxDecimalPlaces;
        }
    }

    /**
     * Builds a new CurrencyInfo on each call, so it reflects the attribute as it is at that
     * moment.
     */
    public CurrencyInfo getGwCurrencyInfo(){
        return new CurrencyInfo(getAttribute("data-gw-currency-info"));
    }

    public GwTextInput getInputTag() {
        return findComponent(GwTextInput.class, By.tagName("input"));
    }

    public GwMonetaryAmountInput setValue(String newValue) {
        getInputTag().setValue(newValue);
        return this;
    }

    public String getValue() {
        return getInputTag().getValue();
    }

    public GwMonetaryAmountInput clearValue() {
        getInputTag().clearValue();
        return this;
    }
}

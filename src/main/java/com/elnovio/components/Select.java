/*
 * Wraps a custom dropdown whose options are elements carrying a SelectField__option class.
 * Selecting by text clicks the control open, waits for the exactly matching option to be visible,
 * then clicks it. Option text enters the XPath through toXPathLiteral, so apostrophes keep the
 * query valid.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;

import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class Select extends WebComponent implements Focusable {
    public WebElement webElementDelegate;


    public Select(WebElement webElementDelegate) {
        super(webElementDelegate);
        this.webElementDelegate = webElementDelegate;
    }

    public void selectOptionWithText(String textToBeSelected) {
        webElementDelegate.click();
        // text()= matches the option's whole direct text, not a substring.
        CommandProvider.get(DriverWait.class).waitUntilVisible(webElementDelegate.findElement(By.xpath(".//*[contains(@class, 'SelectField__option')][text()=" + toXPathLiteral(textToBeSelected) + "]"))).click();
    }

    /** Quotes text as an XPath string literal, also when it contains apostrophes. */
    private static String toXPathLiteral(String text) {
        // String.valueOf turns null into the text "null" instead of throwing.
        String value = String.valueOf(text);
        if (!value.contains("'")) {
            return "'" + value + "'";
        }
        // For it's this yields concat('it', "'", 's'), since an XPath 1.0 literal cannot escape
        // its own quote character.
        return "concat('" + value.replace("'", "', \"'\", '") + "')";
    }

    public Select focusOnAndType(String newValue) {
        userActions.focusOnAndType(this, newValue);

        return this;
    }

    /** Checks for the jut__TypeaheadMultiSelectField__controlFocused class on an element within the given select */
    @Override
    public boolean hasFocus() {

        List<WebElement> selectChildWithFocus = findElements(By.cssSelector("div[class*=jut__TypeaheadMultiSelectField__controlFocused]"));
        // Focus counts if any descendant carries the focused-control class.
        return !selectChildWithFocus.isEmpty();
    }

    public WebElement getFocusedSelectOption() {
        // findElement throws when no option is currently focused.
        return findElement(By.xpath(".//*[contains(@class, 'optionFocused')]"));
    }

}

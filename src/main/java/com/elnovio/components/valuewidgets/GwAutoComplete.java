package com.elnovio.components.valuewidgets;

import com.google.common.collect.Iterables;
import com.elnovio.components.interfaces.Focusable;
import com.elnovio.components.interfaces.GwAriaApplicable;
import com.elnovio.selenium.WebComponent;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

/**
 * Represents auto-complete widget
 * auto-complete is typically attached to text fields or gw-text-input containers
 */
public class GwAutoComplete extends WebComponent implements Focusable, GwAriaApplicable {
    /**
     * Filled from the first input element inside this component; getCurrentValue and hasFocus read
     * it directly rather than looking it up again.
     */
    @FindBy(tagName = "input")
    private GwTextInput _textInput;

    //basic constructor for auto complete
    public GwAutoComplete(WebElement delegate) {
        super(delegate);
    }

    GwTextInput getTextInput() {
        return _textInput;
    }

    //method to return current auto complete value
    public String getCurrentValue() {
        return _textInput.getValue();
    }

    //method to return caret position for auto complete
    public int getCaretPosition() {
        return getTextInput().getCaretPosition();
    }

    //focus on auto complete field and enter a value
    public GwAutoComplete focusOnAndType(CharSequence value) {
        userActions.focusOnAndType(getTextInput(), value);
        return this;
    }

    //focus on auto complete
    public GwAutoComplete focusOn() {
        userActions.click(getTextInput());
        return this;
    }

    public GwAutoComplete waitForList() {
        // Passes as soon as one #gw-autocomplete element is found; its entries may not be rendered
        // yet.
        driverWait.waitUntil( (d) ->
            !findElements(By.cssSelector("#gw-autocomplete")).isEmpty()
        );
        return this;
    }

    //method to return if auto complete has focus
    @Override
    public boolean hasFocus() {
        return _textInput.hasFocus();
    }

    @Override
    public boolean isEnabled() {
        // A widget disabled only through the aria attribute reports false here even if the element
        // itself is enabled.
        return super.isEnabled() && !isAriaDisabled();
    }

    //returns the available options
    public Stream<AutoCompleteEntry> getOptions() {
        // Entries are taken only from inside the #gw-autocomplete container, in page order.
        return findComponents(AutoCompleteEntry.class, By.cssSelector("#gw-autocomplete .gw-autocomplete--entry"));
    }

    //returns the available options
    public List<AutoCompleteEntry> getOptionList() {
        return getOptions().collect(Collectors.toList());
    }

    //returns the index of the current highlighted option
    public int getSelectedOptionIndex() {
        // Returns -1 when no entry carries the current-entry class, including when the list is
        // empty.
        return Iterables.indexOf(getOptionList(), e -> e.hasClass("gw-autocomplete--current-entry"));
    }

    public static class AutoCompleteEntry extends WebComponent {
        public AutoCompleteEntry(WebElement delegate) {
            super(delegate);
        }

        @Override
        public String getText() {
            return super.getText();
        }

        public String getValue() {
            // The entry value comes from data-gw-entry-value and can differ from the visible text.
            return getAttribute("data-gw-entry-value");
        }
    }
}

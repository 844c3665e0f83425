/*
 * Checkbox component whose state reads go through the real input element, whether the wrapped
 * element is that input or a container around it. check and uncheck click only when the current
 * state differs, so repeating a call leaves the box as asked instead of toggling it; hasFocus
 * throws until a subclass overrides it.
 */
package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class CheckBox extends WebComponent implements Focusable {

    public CheckBox(final WebElement delegate) {
        super(delegate);
    }

    @Override
    public boolean hasFocus() {
        throw new UnsupportedOperationException(
                "Generic implementation for focus can not be provided. Child class(es) must re-implement this method for specific UIs.");
    }

    /**
     * Uses the wrapped element itself when its tag is input; otherwise looks up a checkbox input
     * inside it, e.g. a div that holds a label and the input.
     */
    public WebComponent getInputTag() {
        if (getTagName().equals("input")) {
            return this;
        } else {
            return findComponent(WebComponent.class, By.cssSelector("input[type=checkbox]"));
        }
    }

    public boolean isChecked() {
        return getInputTag().isSelected();
    }

    public String getValue() {
        return getInputTag().getAttribute("value");
    }

    /**
     * Clicks the wrapper through userActions, while the checked state is read from the input.
     */
    public void check() {
        if (!isChecked()) {
            userActions.click(this);
        }
    }

    public void uncheck() {
        if (isChecked()) {
            userActions.click(this);
        }
    }

}

package com.elnovio.components;

import com.elnovio.components.interfaces.Focusable;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class RadioInput extends WebComponent implements Focusable {

    public RadioInput(WebElement delegate) {
        super(delegate);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelected() {
        // Reads selection from the radio input itself, not from this wrapper element.
        return getInputTag().isSelected();
    }

    /**
     * Generic implementation for focus can not be provided. Child class(es)
     * must re-implement this method for specific UIs.
     */
    @Override
    public boolean hasFocus() {
        throw new UnsupportedOperationException("Generic implementation for focus can not be provided. Child class(es) must re-implement this method for specific UIs.");
    }

    /**
     * Provides an access to an underlying HTML input element maintaining
     * selection capability.
     * 
     * @return instrumented tag
     */
    public WebComponent getInputTag() {
        // descendant-or-self matches both when this component is the input and when the input is
        // nested inside it.
        return findComponent(WebComponent.class, By.xpath("descendant-or-self::input[@type='radio']"));
    }

    /**
     * <p>
     * Makes sure radio is selected. Wraps {@link #isSelected()} to check if
     * radio button has been selected.
     * </p>
     * <p>
     * Warn: invisible components cannot be selected.
     * </p>
     */
    public void select() {
        // A click would not unselect an already selected radio anyway, so the click is skipped
        // when it is already selected.
        if (!isSelected()) {
            // Clicks this component, not the inner input returned by getInputTag.
            userActions.click(this);
        }
    }
}

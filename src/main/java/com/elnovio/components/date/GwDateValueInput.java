package com.elnovio.components.date;

import com.google.common.base.Strings;
import com.elnovio.components.GwClientValidationPopup;
import com.elnovio.components.TextInput;
import com.elnovio.components.interfaces.Focusable;
import com.elnovio.components.interfaces.GwAriaApplicable;
import com.elnovio.components.interfaces.GwValueWidget;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Single date value input component consisting of a date text input, a time text input, an AM/PM input and a date
 * picker calendar.
 */
public class GwDateValueInput extends WebComponent implements GwValueWidget, GwAriaApplicable, Focusable {

    @Override
    public boolean hasFocus() {
        // Focus counts if any descendant carries the gw-focus class.
        return findComponent(WebComponent.class, By.className("gw-focus")).exists();
    }

    public GwDateValueInput(final WebElement delegate) {
        super(delegate);
    }

    public TextInput getDateTextInputField() {
        return findComponent(TextInput.class,
                By.cssSelector(".gw-DateValueWidget--dateInput"));
    }

    public TextInput getTimeTextInputField() {
        return findComponent(TextInput.class,
                By.cssSelector(".gw-DateValueWidget--timeInput"));
    }

    public String getDateTextValue() {
        return getDateTextInputField().getValue();
    }

    public WebComponent getDateIcon() {
        return findComponent(WebComponent.class, By.className("gw-date-icon"));
    }

    public GwDatePicker getDatePicker() {
        return findComponent(GwDatePicker.class, By.id("gw-datePicker"));
    }

    public GwDateValueInput setDateByTyping(final String newDate) {
        getDateTextInputField().setValue(newDate);
        return this;
    }

    public String getTimeTextValue() {
        return getTimeTextInputField().getValue();
    }

    public GwDateValueInput setTimeByTyping(final String newTime) {
        getTimeTextInputField().setValue(newTime);
        return this;
    }

    public WebComponent getAmPmInput() {
        return findComponent(WebComponent.class, By.cssSelector("input.gw-DateValueWidget--ampm"));
    }

    public String getAmPmValue() {
        return getAmPmInput().getAttribute("value");
    }

    public String getDateTimeTextValue() {
        // Joins the date, time and AM/PM with single spaces, upper-casing AM/PM. An empty time
        // leaves two spaces in a row.
        return getDateTextValue() + (" " + getTimeTextValue()) + (" " + getAmPmValue().toUpperCase());
    }

    /**
     * A first click fills an empty AM/PM value. A second click happens only if the value then
     * differs from amPm, ignoring case, which relies on each click switching between the two
     * values.
     */
    public GwDateValueInput setAmPm(final String amPm) {
        if (Strings.isNullOrEmpty(getAmPmValue())) {
            userActions.click(getAmPmInput());
        }

        if (!getAmPmValue().equalsIgnoreCase(amPm)) {
            userActions.click(getAmPmInput());
        }
        return this;
    }

    public GwDateValueInput flipAmPm() {
        // One click, with no check of the resulting value.
        userActions.click(getAmPmInput());
        return this;
    }

    public GwDateValueInput ensureDateIsCleared() {
        getDateTextInputField().clearValue();
        return this;
    }

    public GwDateValueInput ensureTimeIsCleared() {
        getTimeTextInputField().clearValue();
        return this;
    }

    /**
     * Leaves an existing date untouched. Only a null or empty value is replaced.
     */
    public GwDateValueInput setDateByTypingIfEmpty(final String newDate) {
        final String existingValue = getDateTextValue();
        if (Strings.isNullOrEmpty(existingValue)) {
            setDateByTyping(newDate);
        }
        return this;
    }

    /**
     * Leaves an existing time untouched, just as for the date.
     */
    public GwDateValueInput setTimeByTypingIfEmpty(final String newTime) {
        final String existingValue = getTimeTextValue();
        if (Strings.isNullOrEmpty(existingValue)) {
            setTimeByTyping(newTime);
        }
        return this;
    }

    public GwDatePicker showDatePickerByClickingIcon() {
        // Hovers over the input before clicking the icon, then waits for the picker to become
        // visible. The picker is looked up again for the return value.
        userActions.moveTo(this);
        userActions.click(getDateIcon());
        driverWait.waitUntilVisible(getDatePicker());

        return getDatePicker();
    }

    /**
     * Retrieve reference to validation popup in this input.
     * <p>
     * <b>*** Please Note : ***</b>
     * <p>
     *     Validation popup is always part of the input component. Meaning you can't get a reference to another
     *     input's validation popup.
     * </p>
     * <p>
     *  It is important to be aware that this method gives a reference to the popup regardless whether the
     *  popup exists or not. For that, use {@link #clientValidationPopupIsVisible()} instead.
     * </p>
     *
     * @return a reference to popup from this date field input.
     */
    public GwClientValidationPopup getClientValidationPopup() {

        return findComponent(GwClientValidationPopup.class, By.cssSelector("div.gw-client-validation-float"));
    }
    public boolean clientValidationPopupIsVisible(){
        return getClientValidationPopup().exists();
    }
}

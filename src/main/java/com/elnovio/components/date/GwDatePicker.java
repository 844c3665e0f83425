/*
 * Gregorian date picker that adds a year dropdown, previous and next navigation buttons and the
 * weekday header to the shared picker. The year is read from the dropdown value with no offset,
 * unlike the month, and setYear selects by label.
 */
package com.elnovio.components.date;

import com.elnovio.components.GwSelectInput;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Represents the date picker that pops up when clicking the date icon on a GwDateValueInput
 */
public class GwDatePicker extends GwAbstractDatePicker {

    public GwDatePicker(final WebElement delegate) {
        super(delegate);
    }

    public GwSelectInput getYearSelectInput() {
        return findComponent(GwSelectInput.class, By.id("gw-datePicker--year--select"));
    }

    public WebComponent getPrevButton() {
        return findComponent(WebComponent.class, By.className("gw-datePicker--prev"));
    }

    public WebComponent getNextButton() {
        return findComponent(WebComponent.class, By.className("gw-datePicker--next"));
    }

    public WebComponent getTableHeader() {
        return findComponent(WebComponent.class, By.cssSelector("table.gw-datePicker--calendar thead"));
    }

    public String getPickerWeekdayLegend() {
        // Removes all whitespace from the header text, so "Su Mo Tu" becomes "SuMoTu".
        return getTableHeader().getText().replaceAll("\\s+", "");
    }

    public int getCurrentCalendarPageYear() {
        // Integer.parseInt throws NumberFormatException when the dropdown value is not numeric.
        return Integer.parseInt(this.getYearSelectInput().getValue());
    }

    public String getCurrentCalendarPageYearString() {
        return this.getYearSelectInput().getValue();
    }

    public void setYear(final String year) {
        this.getYearSelectInput().clickOptionWithLabel(year);
    }

    public void clickPrevButton() {
        this.userActions.click(getPrevButton());
    }

    public void clickNextButton() {
        this.userActions.click(getNextButton());
    }
}

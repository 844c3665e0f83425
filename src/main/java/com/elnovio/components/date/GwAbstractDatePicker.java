/*
 * Calendar popup shared by the date pickers; it locates cells, the today button and the month
 * dropdown by CSS class or id within this component and clicks them through userActions. Each
 * getter runs its findComponent lookup when called, and the action methods build on these getters.
 * selectCalendarCellWithDate, for example, finds a cell by day number, drops cells from an
 * adjacent month, then clicks it. Month numbers are converted from the dropdown's zero-based value
 * to 1–12.
 */
package com.elnovio.components.date;

import com.elnovio.components.SelectInput;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * Base DateTimePicker implementation with methods that both {@link com.elnovio.components.date.GwDatePicker} and
 * {@link com.elnovio.components.date.GwJapaneseDatePicker} should have
 */
public class GwAbstractDatePicker extends WebComponent {

    public GwAbstractDatePicker(final WebElement delegate) {
        super(delegate);
    }

    public WebComponent getDatePickerTodayButton() {
        return findComponent(WebComponent.class, By.cssSelector("div.gw-datePicker--today"));
    }

    public GwDatePickerCalendarCell getTodayCellOnCalendar() {
        return findComponent(GwDatePickerCalendarCell.class, By.cssSelector("td.gw-datePicker--today-cell"));
    }

    public GwDatePickerCalendarCell getCurrentlySelectedDayCellOnCalendar() {
        return findComponent(GwDatePickerCalendarCell.class, By.cssSelector("td.gw-datePicker--current-day"));
    }

    public GwDatePickerCalendarCell getFocusedCellOnCalendar() {
        return findComponent(GwDatePickerCalendarCell.class, By.cssSelector("td.gw-datePicker--keyEventDay"));
    }

    /**
     * Think of this as a cell with the day that has been inputted into the date input field of a date time picker.
     * @return calendar cell that represents the day that has been inputted into the date field that belongs to the date time picker this object represents.
     */
    public GwDatePickerCalendarCell getInputtedValueDayCell() {
        return findComponent(GwDatePickerCalendarCell.class, By.cssSelector("td.gw-datePicker--inputted-value-day"));
    }

    public SelectInput getMonthSelectInput() {
        return findComponent(SelectInput.class, By.id("gw-datePicker--month--select"));
    }

    /**
     * Takes the first cell carrying the selectDay click attribute, with no month filtering, unlike
     * getCalendarCellWithDate.
     */
    public GwDatePickerCalendarCell getFirstCalendarCell() {
        return findComponent(GwDatePickerCalendarCell.class, By.cssSelector("td[data-gw-click='gwDatePicker.selectDay']"));
    }

    public void closeDatePicker() {
        // Closes the popup by pressing Escape rather than by clicking anything.
        this.userActions.escape();
    }

    public void clickTodayButton() {
        this.userActions.click(this.getDatePickerTodayButton());
    }

    public void selectTodayCellOnCalendar() {
        this.userActions.click(this.getTodayCellOnCalendar());
    }

    public boolean currentCalendarPageContainsToday() {
        // Relies on exists() of the located cell, so a page that does not show today returns false
        // instead of failing.
        return this.getTodayCellOnCalendar().exists();
    }

    public boolean currentCalendarPageContainsCurrentlySelectedDate() {
        return this.getCurrentlySelectedDayCellOnCalendar().exists();
    }

    public GwDatePickerCalendarCell getCalendarCellWithDate(final String dataDay) {
        // dataDay is the day-of-month text, such as "15", and the search is limited to the table.
        // Cells marked as another month are filtered out because the grid can show the same day
        // number twice. When no cell matches, get() on the empty result throws.
        return findComponent(WebComponent.class, By.tagName("table"))
                .findComponents(GwDatePickerCalendarCell.class, By.cssSelector("td[data-day='" + dataDay + "']"))
                .filter(cell -> !cell.isOnOtherMonth())
                .findFirst()
                .get();
    }

    public void selectCalendarCellWithDate(final String dataDay) {
        this.userActions.click(getCalendarCellWithDate(dataDay));
    }

    public int getCurrentCalendarPageMonth() {
        // The dropdown value is zero-based, so "0" gives 1 and "11" gives 12.
        return Integer.parseInt(getMonthSelectInput().getValue()) + 1;
    }

    public String getCurrentCalendarPageMonthString() {
        return getMonthSelectInput().getLabel();
    }

    public void setMonth(final String month) {
        // Selects by visible label, so the argument must be label text such as
        // getCurrentCalendarPageMonthString returns, not the number from
        // getCurrentCalendarPageMonth.
        getMonthSelectInput().clickOptionWithLabel(month);
    }
}

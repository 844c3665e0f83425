/*
 * Single calendar day cell that reads year, month and day from its data-* attributes and its state
 * (today, selected, other month, weekend) from CSS classes. getDate and getMonthString pass the
 * 1-based month to DateTimeUtil.
 */
package com.elnovio.components.date;

import com.elnovio.selenium.WebComponent;
import com.elnovio.utils.DateTimeUtil;

import org.openqa.selenium.WebElement;

public class GwDatePickerCalendarCell extends WebComponent {

    public GwDatePickerCalendarCell(final WebElement delegate) {
        super(delegate);
    }

    public int getYear() {
        // A missing data-year attribute makes Integer.parseInt throw NumberFormatException; the
        // same holds for data-month and data-day.
        return Integer.parseInt(getAttribute("data-year"));
    }

    /** The data-month attribute is zero based (0 = January, 11 = December), so the returned month starts from 1 */
    public int getMonth() {
        return Integer.parseInt(getAttribute("data-month")) + 1;
    }

    public int getDay() {
        return Integer.parseInt(getAttribute("data-day"));
    }

    public boolean isToday() {
        return hasClass("gw-datePicker--today-cell");
    }

    public boolean isCurrentlySelectedDate() {
        return hasClass("gw-datePicker--current-day");
    }

    public boolean isOnOtherMonth() {
        // True for cells belonging to the previous or next month that share this grid.
        return hasClass("gw-datePicker--other-month");
    }

    public boolean isWeekend() {
        return hasClass("gw-datePicker--week-end");
    }

    public String getDate() {
        return DateTimeUtil.parseAndReturnDate(getYear(), getMonth(), getDay());
    }

    public String getMonthString() {
        return DateTimeUtil.toMonthString(getMonth());
    }
}

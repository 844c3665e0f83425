/*
 * Drives the date inputs of dates.html through a small page object: it types, flips and clears
 * values, and walks the calendar picker across month and year boundaries. It then checks how
 * invalid dates are reported, the Japanese era picker, and the pure helpers of DateTimeUtil and
 * RegionalFormat. Each browser test opens the page and builds a fresh DatePage whose fields carry
 * FindBy locators. Pickers come from the input that opened them, except the Japanese one, which is
 * a field located inside jpStart.
 */
package com.elnovio.components.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.BrowserTest;
import com.elnovio.ui.ComponentContainer;
import com.elnovio.utils.DateTimeUtil;
import com.elnovio.utils.i18n.RegionalFormat;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.support.FindBy;

/** Date inputs and their date pickers on dates.html; date utilities and regional formats. */
class DateInputsTest extends BrowserTest {

    static class DatePage extends ComponentContainer<DatePage> {
        @FindBy(id = "start")
        private GwDateValueInput _start;
        @FindBy(id = "jpStart")
        private GwJapaneseDateValueInput _jpStart;
        /**
         * The descendant selector scopes the lookup to the picker inside the jpStart element.
         */
        @FindBy(css = "#jpStart #gw-datePicker")
        private GwJapaneseDatePicker _jpPicker;
    }

    @Test
    void dateAndTimeAreTypedAndPickedFromTheCalendar() {
        open("dates.html");
        DatePage page = new DatePage();
        page._start.setDateByTyping("06/15/2026").setTimeByTyping("09:30").setAmPm("PM");
        assertTrue(page._start.hasFocus());
        // The date is already filled, so the IfEmpty call leaves 06/15/2026 in place, and flipping
        // the PM set above gives the AM asserted next.
        page._start.setDateByTypingIfEmpty("01/01/2000").flipAmPm();
        String dateTime = page._start.getDateTimeTextValue();
        assertEquals("06/15/2026 09:30 AM", dateTime);
        // The time and meridiem after the date are kept: 09:30 AM.
        assertEquals("09:30 AM", DateTimeUtil.extractTimeTextValue(dateTime));

        GwDatePicker picker = page._start.showDatePickerByClickingIcon();
        assertEquals(6, picker.getCurrentCalendarPageMonth());
        assertEquals(2026, picker.getCurrentCalendarPageYear());
        // The legend runs Sunday to Saturday, which the first-cell check below relies on.
        assertEquals("SMTWTFS", picker.getPickerWeekdayLegend());
        assertTrue(picker.currentCalendarPageContainsCurrentlySelectedDate());
        GwDatePickerCalendarCell typed = picker.getInputtedValueDayCell();
        assertTrue(typed.isCurrentlySelectedDate());
        assertEquals("06/15/2026", typed.getDate());

        picker.clickNextButton();
        assertEquals("Jul", picker.getCurrentCalendarPageMonthString());
        assertFalse(picker.currentCalendarPageContainsCurrentlySelectedDate());
        picker.setMonth("Dec");
        picker.setYear("2027");
        // From December 2027 the next button rolls over to January 2028.
        picker.clickNextButton();
        assertEquals(2028, picker.getCurrentCalendarPageYear());
        GwDatePickerCalendarCell first = picker.getFirstCalendarCell();
        // January 1, 2028 is a Saturday, so a Sunday-first grid opens on Sunday, December 26,
        // 2027: a greyed cell of the previous month that falls on a weekend.
        assertTrue(first.isOnOtherMonth() && first.isWeekend());
        assertEquals("Dec", first.getMonthString());
        assertEquals(LocalDate.of(2027, 12, 26), LocalDate.of(first.getYear(), first.getMonth(), first.getDay()));
        picker.selectCalendarCellWithDate("15");
        assertEquals("01/15/2028", page._start.getDateTextValue());

        picker = page._start.showDatePickerByClickingIcon();
        // The asserted 01/30/2028 requires the January cell to be chosen over the leading December
        // one.
        picker.selectCalendarCellWithDate("30"); // the page also shows a greyed December 30
        assertEquals("01/30/2028", page._start.getDateTextValue());
        picker = page._start.showDatePickerByClickingIcon();
        // The picker reopens on January 2028, so one step back is December.
        picker.clickPrevButton();
        assertEquals(12, picker.getCurrentCalendarPageMonth());
        picker.closeDatePicker();
        assertFalse(picker.isDisplayed());

        picker = page._start.showDatePickerByClickingIcon();
        picker.clickTodayButton();
        // The Today button fills the date from the local clock in month/day/year form, matching
        // the formatter used here.
        assertEquals(LocalDate.now().format(DateTimeUtil.MM_DD_YYYY_SLASH_SEPARATED_DATE_FORMATTER), page._start.getDateTextValue());
        picker = page._start.showDatePickerByClickingIcon();
        assertTrue(picker.currentCalendarPageContainsToday());
        assertTrue(picker.getTodayCellOnCalendar().isToday());

        page._start.ensureDateIsCleared().ensureTimeIsCleared();
        assertEquals("", page._start.getDateTextValue());
        assertEquals("", page._start.getTimeTextValue());
    }

    @Test
    void invalidDatesAreReported() {
        open("dates.html");
        DatePage page = new DatePage();
        // The error popup is checked only after focus leaves the field.
        page._start.setDateByTyping("02/30/2026").moveFocus();
        assertTrue(page._start.clientValidationPopupIsVisible());
        assertTrue(page._start.getClientValidationPopup().isError());
        assertFalse(page._start.getClientValidationPopup().isWarning());
        // The last real day of February 2026, a non-leap year, hides the popup again.
        page._start.setDateByTyping("02/28/2026").moveFocus();
        assertFalse(page._start.clientValidationPopupIsVisible());

        // An impossible day throws DateTimeException, as java.time does for February 30.
        assertThrows(DateTimeException.class, () -> DateTimeUtil.parseAndReturnDate(2026, 2, 30));
        // Month arithmetic wraps: before 1 comes 12, and after 12 comes 1.
        assertEquals(12, DateTimeUtil.getPrevMonth(1));
        assertEquals(1, DateTimeUtil.getNextMonth(12));
        // Adding 3 days to December 30, 2026 crosses the year: Dec 31, Jan 1, Jan 2 2027.
        assertEquals("01/02/2027", DateTimeUtil.addDaysTo(LocalDate.of(2026, 12, 30), 3));
    }

    @Test
    void japaneseDateIsPickedByEraAndEraYear() {
        open("dates.html");
        DatePage page = new DatePage();
        // The era prefix starts as R before anything is picked.
        assertEquals("R", page._jpStart.getJicEraInputPrefix().getAttribute("value"));
        page._jpStart.showDatePickerByClickingIcon();
        page._jpPicker.setEra("Heisei");
        // Heisei year 31 is 2019, which the Gregorian cell date below confirms.
        page._jpPicker.setEraYear("31");
        page._jpPicker.setMonth("Apr");
        assertEquals("H", page._jpPicker.getEraSelectInput().getValue());
        assertEquals(4, page._jpPicker.getCurrentCalendarPageMonth());
        assertEquals("04/15/2019", page._jpPicker.getCalendarCellWithDate("15").getDate());
        page._jpPicker.selectCalendarCellWithDate("15");
        assertEquals("H", page._jpStart.getJicEraInputPrefix().getAttribute("value"));
        // The text holds era year, month and day; the era itself lives only in the prefix, now H.
        assertEquals("31/04/15", page._jpStart.getDateTextValue());
    }

    @Test
    void regionalFormatsGiveTheirLocaleAndNumberFormat() {
        assertEquals(Locale.UK, RegionalFormat.en_UK.getLocaleCode());
        assertEquals(Locale.CANADA_FRENCH, RegionalFormat.fr_CA.getLocaleCode());
        // The UK format groups thousands with a comma and marks decimals with a point.
        assertEquals("1,234.5", RegionalFormat.formatNumberFor(RegionalFormat.en_UK.getLocaleCode(), 1234.5));
        // Japan's format is given ',' as decimal and '.' as grouping separator
        assertEquals("1.234,5", RegionalFormat.formatNumberFor(RegionalFormat.ja_JP.getLocaleCode(), 1234.5));
    }
}

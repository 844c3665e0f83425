/*
 * Exercises the select components on selects.html. Jutro dropdowns (Select) each pick from their
 * own menu. GwSelectInput selects by label, value and index and reports whether it is available.
 * SelectInput covers multiple selection, option groups and an empty list. The tests also show
 * which calls fail. Missing labels or values throw, while an index out of range selects nothing.
 * Single-selection and multiple-selection calls each throw IllegalStateException on the other kind
 * of select.
 */
package com.elnovio.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableListMultimap;
import com.elnovio.BrowserTest;
import com.elnovio.ui.ComponentContainer;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.support.FindBy;

/** Jutro dropdowns and select inputs on selects.html. */
class SelectInputsTest extends BrowserTest {

    static class SelectPage extends ComponentContainer<SelectPage> {
        @FindBy(id = "state")
        private Select _state;
        @FindBy(id = "homeState")
        private Select _homeState;
        @FindBy(id = "country")
        private GwSelectInput _country;
        @FindBy(id = "lockedCountry")
        private GwSelectInput _lockedCountry;
        @FindBy(id = "languages")
        private SelectInput _languages;
        @FindBy(id = "makers")
        private SelectInput _makers;
        @FindBy(id = "empty")
        private SelectInput _empty;
    }

    @Test
    void jutroDropdownPicksTheOptionOfItsOwnMenu() {
        open("selects.html");
        SelectPage page = new SelectPage();
        // Choosing Texas in homeState leaves state unchanged, even though both dropdowns offer the
        // same options.
        page._homeState.selectOptionWithText("Texas");
        assertEquals("Texas", page._homeState.getText());
        assertEquals("Choose", page._state.getText());

        page._state.click();
        // A focused option exists only while the menu is open. After the click it is Texas, the
        // value held by state at this point.
        assertEquals("Texas", page._state.getFocusedSelectOption().getText());
        // homeState's menu is closed, so there is no focused option and the call throws
        // NoSuchElementException.
        assertThrows(NoSuchElementException.class, page._homeState::getFocusedSelectOption);
    }

    @Test
    void selectInputSelectsByLabelValueAndIndex() {
        open("selects.html");
        SelectPage page = new SelectPage();
        assertEquals("", page._country.getValue());
        assertEquals("<none>", page._country.getLabel());
        assertEquals("Country", page._country.getLabelText());
        page._country.selectOptionWithLabel("Germany");
        assertEquals("DE", page._country.getValue());
        assertEquals("Germany", page._country.getSelectedOption().getText());
        page._country.clickOptionWithValue("FR");
        assertEquals("France", page._country.getLabel());
        page._country.selectNthOption(2);
        assertEquals("Germany", page._country.getLabel());
        // The first option has an empty value, so the first option with a value is FR.
        page._country.selectFirstOptionWithValue();
        assertEquals("FR", page._country.getValue());
        assertEquals(3, page._country.getOptionsCount());
        assertTrue(page._country.isAvailable());
        assertFalse(page._lockedCountry.isAvailable());

        // absent options: an error by label or value, nothing selected by index
        assertThrows(IllegalArgumentException.class, () -> page._country.selectOptionWithLabel("Spain"));
        assertThrows(IllegalArgumentException.class, () -> page._country.selectOptionWithValue("ES"));
        // Index 9 is past the three options, so nothing changes and the value stays FR.
        page._country.selectNthOption(9);
        assertEquals("FR", page._country.getValue());
        // single and multiple selection each refuse the other's calls
        assertThrows(IllegalStateException.class, page._country::getValues);
        assertThrows(IllegalStateException.class, () -> page._country.addClickOptionWithLabel("France"));
        assertThrows(IllegalStateException.class, page._country::selectAllOptions);
        assertThrows(IllegalStateException.class, page._languages::getValue);
    }

    @Test
    void multiSelectGroupsAndEmptySelect() {
        open("selects.html");
        SelectPage page = new SelectPage();
        assertTrue(page._languages.isMultiSelect());
        page._languages.selectOptionWithLabel("French");
        assertEquals(List.of("French"), page._languages.getLabels());
        page._languages.addClickOptionWithLabel("German");
        // addClickOptionWithLabel adds to the selection, and values come back in option order: fr,
        // then de.
        assertEquals(List.of("fr", "de"), page._languages.getValues());
        // selectAllOptions returns the labels of every option in order.
        assertEquals(List.of("English", "French", "German", "Japanese"), page._languages.selectAllOptions());

        // Labels are grouped under their group label, with group order and option order kept.
        assertEquals(ImmutableListMultimap.of("Auto", "Chevrolet", "Auto", "Ford", "Aviation", "Boeing"),
                page._makers.getGroupLabelsAsMultimap());
        page._makers.selectOptionWithLabel("Boeing");
        assertEquals("c3", page._makers.getValue());

        // With no options, the value and the label are null rather than empty strings.
        assertNull(page._empty.getValue());
        assertNull(page._empty.getLabel());
        assertEquals(0, page._empty.getOptionsCount());
        assertFalse(page._empty.getGroups().findAny().isPresent());
        // An empty select has no option with a value to choose, so the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, page._empty::selectFirstOptionWithValue);
    }
}

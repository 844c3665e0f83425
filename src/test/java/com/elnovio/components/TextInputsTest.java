/*
 * Exercises the text components on text.html. These cover typing, selecting, copying, cutting and
 * pasting through the clipboard, and the Gw variants for text and monetary amounts. The tests also
 * cover focus moving between inputs, read-only monetary values and fields, and an auto-complete
 * list. Clipboard steps depend on each other: text copied from name is what later pastes into
 * copy, name and gwName. Caret and selection are only read from the focused input. An unfocused
 * one throws or returns an empty Optional.
 */
package com.elnovio.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.BrowserTest;
import com.elnovio.components.valuewidgets.GwAutoComplete;
import com.elnovio.components.valuewidgets.GwMonetaryAmountInput;
import com.elnovio.components.valuewidgets.GwMonetaryAmountValue;
import com.elnovio.components.valuewidgets.GwReadOnlyField;
import com.elnovio.components.valuewidgets.GwTextInput;
import com.elnovio.ui.ComponentContainer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.UnsupportedCommandException;
import org.openqa.selenium.support.FindBy;

/** Text entry, read-only values and auto-complete on text.html. */
class TextInputsTest extends BrowserTest {

    static class TextPage extends ComponentContainer<TextPage> {
        @FindBy(id = "name")
        private TextInput _name;
        @FindBy(id = "copy")
        private TextInput _copy;
        @FindBy(id = "gwName")
        private GwTextInput _gwName;
        @FindBy(id = "gwLocked")
        private GwTextInput _gwLocked;
        @FindBy(id = "amount")
        private GwMonetaryAmountInput _amount;
        /**
         * The amount is shown read-only, with its raw value, its display form and its label.
         */
        @FindBy(id = "total")
        private GwMonetaryAmountValue _total;
        @FindBy(id = "address")
        private GwReadOnlyField _address;
        /**
         * Typing into this input opens a list of entries, each with a shown text and a separate
         * value.
         */
        @FindBy(id = "city")
        private GwAutoComplete _city;
    }

    @Test
    void textIsTypedSelectedCopiedCutAndPasted() {
        open("text.html");
        TextPage page = new TextPage();
        assertEquals("hello world", page._name.getValue());
        page._name.setValue("new text");
        assertEquals("new text", page._name.getValue());
        // The caret sits after the last character typed, at the length of "new text", which is 8.
        assertEquals(8, page._name.getCaretPosition());

        page._name.copyValue();
        // copyValue selects the whole value before copying, so the selection covers all 8
        // characters.
        assertEquals(8, page._name.getSelectionRange().get().size());
        page._copy.paste();
        assertEquals("new text", page._copy.getValue());
        page._copy.cutValue();
        assertEquals("", page._copy.getValue());
        page._name.setValue("other");
        // selectAndPaste replaces the whole current value, "other", rather than inserting at the
        // caret.
        page._name.selectAndPaste();
        assertEquals("new text", page._name.getValue());
        page._name.clearValue();
        assertEquals("", page._name.getValue());

        page._gwName.setValue("Ann");
        assertTrue(page._gwName.hasFocus());
        page._gwName.selectAll();
        assertTrue(page._gwName.isHighlighted());
        page._gwName.paste();
        assertEquals("new text", page._gwName.getValue());

        // The amount uses a comma as the decimal separator, which matches the currency info below.
        assertEquals("12,50", page._amount.getValue());
        page._amount.setValue("99,90");
        assertEquals("99,90", page._amount.getValue());
        assertTrue(page._amount.hasFocus());
        GwMonetaryAmountInput.CurrencyInfo currency = page._amount.getGwCurrencyInfo();
        // Every currency detail comes back as a string, so the number of decimal places is "2",
        // not 2.
        assertEquals(List.of("EUR", "€", ".", ",", "2"), List.of(currency.getCurrencyCode(), currency.getCurrencySymbol(),
                currency.getGroupingDigitsSeparator(), currency.getRadixSeparator(), currency.getMaxDecimalPlaces()));
        page._amount.clearValue();
        assertEquals("", page._amount.getValue());
    }

    @Test
    void focusMovesFromTheComponentAndStateRulesHold() {
        open("text.html");
        TextPage page = new TextPage();
        page._gwName.focusOnAndType("x");
        // The inputs are in the order name, copy, gwName. One step from name reaches copy, moving
        // back from gwName also reaches copy, and two steps from name reach gwName.
        page._name.moveFocus();
        assertEquals("copy", page.getActiveElement().getAttribute("id"));
        page._gwName.moveFocusBack();
        assertEquals("copy", page.getActiveElement().getAttribute("id"));
        page._name.moveFocus(2);
        assertEquals("gwName", page.getActiveElement().getAttribute("id"));

        // only the active input has a caret or a selection
        assertThrows(UnsupportedCommandException.class, page._name::getCaretPosition);
        assertFalse(page._name.getSelectionRange().isPresent());
        assertFalse(page._name.isHighlighted());

        assertTrue(page._gwName.isEnabled());
        assertFalse(page._gwLocked.isEnabled());
        assertTrue(page._gwLocked.isAriaDisabled());
    }

    @Test
    void readOnlyValuesShowTheirValueLabelAndState() {
        open("text.html");
        TextPage page = new TextPage();
        // The raw amount is a plain decimal, 1234.5. The displayed value adds the symbol, grouping
        // and two decimals: €1.234,50.
        assertEquals("1234.5", page._total.getMonetaryAmount());
        assertEquals("€1.234,50", page._total.getMonetaryAmountWithCurrencySymbol());
        assertEquals("€1.234,50", page._total.getReadOnlyValue());
        assertEquals("Total", page._total.getLabelText());
        assertTrue(page._total.isRequired());

        // A multi-line read-only field returns one string per line.
        assertEquals(List.of("1 Main St", "Springfield"), page._address.getReadOnlyValues());
    }

    @Test
    void autoCompleteListsTheOptionsAndPicksOne() {
        open("text.html");
        TextPage page = new TextPage();
        page._city.focusOnAndType("Par").waitForList();
        assertTrue(page._city.hasFocus());
        // After typing "Par" the caret is at 3, the length of the text typed.
        assertEquals(3, page._city.getCaretPosition());
        List<GwAutoComplete.AutoCompleteEntry> options = page._city.getOptionList();
        assertEquals(List.of("Paris", "Parma"), options.stream().map(GwAutoComplete.AutoCompleteEntry::getText).collect(Collectors.toList()));
        // An entry's value, PARMA, can differ from its displayed text, Parma.
        assertEquals("PARMA", options.get(1).getValue());
        // The first entry is the selected one until another is clicked.
        assertEquals(0, page._city.getSelectedOptionIndex());
        options.get(1).click();
        assertEquals("Parma", page._city.getCurrentValue());

        // no entry matches: an empty list and no current entry
        page._city.focusOnAndType("z").waitForList();
        assertTrue(page._city.getOptionList().isEmpty());
        // When nothing matches, the list is empty and the selected index is -1.
        assertEquals(-1, page._city.getSelectedOptionIndex());
    }
}

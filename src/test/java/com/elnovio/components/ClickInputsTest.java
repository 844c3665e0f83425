/*
 * Exercises the click-based components on clicks.html. The page is built directly with new
 * ClickPage(), without a load check. The first test clicks buttons and links and reads the result
 * from the out element. The second test shows that check and uncheck click only when the state
 * must change, and that a locked box stays unchanged. The third test selects radios, including
 * radios picked from a range group by label, value or id, and the two values of a boolean radio.
 */
package com.elnovio.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.BrowserTest;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.ui.ComponentContainer;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.FindBy;

/** Buttons, links, check boxes and radios on clicks.html. */
class ClickInputsTest extends BrowserTest {

    static class ClickPage extends ComponentContainer<ClickPage> {
        /**
         * The save element is wrapped twice, once as Button and once as GwButton, so the plain
         * click and the wait-until click can be compared on the same target.
         */
        @FindBy(id = "save")
        private Button _save;
        @FindBy(id = "save")
        private GwButton _gwSave;
        @FindBy(id = "locked")
        private GwButton _locked;
        /**
         * This button is displayed but not enabled, and it is marked aria-disabled.
         */
        @FindBy(id = "next")
        private GwButton _next;
        @FindBy(id = "help")
        private GwLink _help;
        @FindBy(id = "later")
        private Link _later;
        @FindBy(id = "out")
        private WebComponent _out;
        @FindBy(id = "terms")
        private CheckBox _terms;
        @FindBy(id = "news")
        private GwCheckBox _news;
        @FindBy(id = "lockedCheck")
        private CheckBox _lockedCheck;
        /**
         * The toggle is located as the parent of the element with id coverageToggle_ad.
         */
        @FindBy(xpath = "//*[@id='coverageToggle_ad']/..")
        private ToggleSwitch _toggle;
        @FindBy(id = "red")
        private RadioInput _red;
        @FindBy(id = "blue")
        private GwRadioInput _blue;
        @FindBy(id = "size")
        private GwRangeRadioInput _size;
        @FindBy(id = "insured")
        private BooleanRadio _insured;
    }

    @Test
    void buttonsAndLinksAreClicked() {
        open("clicks.html");
        ClickPage page = new ClickPage();
        page._save.click();
        // The out element shows the label of the last action, which is how each click is checked.
        assertEquals("saved", page._out.getText());
        page._help.click();
        assertEquals("help", page._out.getText());
        assertTrue(page._help.hasFocus());
        // clickAndWait runs the given wait after clicking. Here the wait lasts until out reads
        // "later".
        page._later.clickAndWait(() -> CommandProvider.get(DriverWait.class).waitUntil(d -> "later".equals(page._out.getText())));
        // clickAndWaitUntil waits for the condition after the click and leaves focus on the
        // button.
        page._gwSave.clickAndWaitUntil(d -> "saved".equals(page._out.getText()));
        assertTrue(page._gwSave.hasFocus());

        assertTrue(page._gwSave.isEnabled());
        assertFalse(page._locked.isEnabled());
        assertTrue(page._next.isDisplayed());
        assertFalse(page._next.isEnabled());
        assertTrue(page._next.isAriaDisabled());
    }

    @Test
    void checksAndTogglesAreSetOnlyWhenNeeded() {
        open("clicks.html");
        ClickPage page = new ClickPage();
        page._terms.check();
        // The second check must be a no-op. If check simply clicked each time, this call would
        // uncheck the box and the assertion would fail. The double uncheck below works the same
        // way.
        page._terms.check();
        assertTrue(page._terms.isChecked());
        assertEquals("agreed", page._terms.getValue());
        page._terms.uncheck();
        page._terms.uncheck();
        assertFalse(page._terms.isChecked());

        // The news box starts out checked, so uncheck must click it once.
        assertTrue(page._news.isChecked());
        page._news.uncheck();
        assertFalse(page._news.isChecked());
        assertTrue(page._news.hasFocus());

        page._toggle.check();
        assertTrue(page._toggle.isChecked());
        page._toggle.uncheck();
        assertFalse(page._toggle.isChecked());

        // Checking the locked box leaves it unchecked.
        page._lockedCheck.check();
        assertFalse(page._lockedCheck.isChecked());
    }

    @Test
    void radiosAreSelectedInTheirGroup() {
        open("clicks.html");
        ClickPage page = new ClickPage();
        page._red.select();
        assertTrue(page._red.isSelected());
        assertEquals("blue", page._blue.getValue());
        assertEquals("Blue", page._blue.getLabelText());
        // Selecting blue clears red, because both radios are in one group.
        page._blue.select();
        assertTrue(page._blue.isSelected());
        assertTrue(page._blue.hasFocus());
        assertFalse(page._red.isSelected());

        // The range group holds two radios. Medium, M, is not among them.
        assertEquals(2, page._size.getRadioInputs().count());
        GwRadioInput small = page._size.getRadioInputWithLabel("Small");
        assertFalse(small.isSelected());
        small.select();
        assertTrue(small.isSelected());
        assertFalse(page._size.getRadioInputWithValue("L").isSelected());
        assertEquals("Large", page._size.getRadioInputWithId("size_l").getLabelText());
        // find returns an empty Optional for a missing value, while getRadioInputWithLabel throws
        // IllegalArgumentException for a missing label.
        assertFalse(page._size.findRadioInputWithValue("M").isPresent());
        assertThrows(IllegalArgumentException.class, () -> page._size.getRadioInputWithLabel("Medium"));

        page._insured.selectTrue();
        // Each boolean choice is checked on the input whose value is "true" or "false".
        assertTrue(page._insured.findElement(By.cssSelector("input[value='true']")).isSelected());
        page._insured.selectFalse();
        assertTrue(page._insured.findElement(By.cssSelector("input[value='false']")).isSelected());
    }
}

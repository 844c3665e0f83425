/*
 * Fills the Person container in two ways: from named data sets through PagePopulator and from
 * key-value maps through MapBasedPagePopulator. A null data set name applies the default set,
 * which gives Ann, France and vip checked. Naming a set such as "Bob" overrides only the values
 * that set gives and keeps the default country. Map keys name fields without their leading
 * underscore. A key that matches no field is rejected.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.components.CheckBox;
import com.elnovio.components.SelectInput;
import com.elnovio.components.TextInput;
import com.elnovio.cucumberHelpers.BaseStep;
import com.elnovio.page.util.MapBasedPagePopulator;
import com.elnovio.page.util.PagePopulator;
import com.elnovio.ui.ComponentContainer;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.openqa.selenium.support.FindBy;

class PopulatorTest extends BrowserTest {

    public static class Person extends ComponentContainer<Person> {
        /**
         * The map key "name" reaches this field, because the underscore is dropped when names are
         * matched.
         */
        @FindBy(id = "name")
        TextInput _name;
        @FindBy(id = "country")
        SelectInput country;
        @FindBy(id = "vip")
        CheckBox vip;
    }

    @Test
    void pagesArePopulatedFromMapsAndDataSets() {
        open("person.html");
        Person person = BaseStep.onContainer(Person.class);
        // A null set name applies only the default data set.
        PagePopulator.populatePage(person, null);
        assertEquals("Ann", person._name.getValue());
        assertEquals("France", person.country.getLabel());
        assertTrue(person.vip.isChecked());

        // A map replaces only the fields it names. The country stays as the data set left it, and
        // "false" unchecks the box.
        MapBasedPagePopulator.populatePage(person, Map.of("name", "Cy", "vip", "false"));
        assertEquals("Cy", person._name.getValue());
        assertFalse(person.vip.isChecked());
    }

    @Test
    void aDataSetMergesWithTheDefaultOne() {
        open("person.html");
        Person person = BaseStep.onContainer(Person.class);
        // The "Bob" set overrides the name and vip values, while the country still comes from the
        // default set.
        PagePopulator.populatePage(person, "Bob");
        assertEquals("Bob", person._name.getValue());
        assertEquals("France", person.country.getLabel());
        assertFalse(person.vip.isChecked());

        // A map key with no matching field makes the populator throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MapBasedPagePopulator.populatePage(person, Map.of("age", "3")));
    }
}

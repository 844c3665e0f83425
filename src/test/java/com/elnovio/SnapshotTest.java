/*
 * Builds DOM snapshot queries with GwDomSnapshotBuilder and checks the rows that fetch returns:
 * one map per child of the scope that matches the child selector. Each with-call adds a key to
 * every row. withSubElements adds a nested list of maps, and onConditionThat makes the preceding
 * field depend on an expression. The second test checks the naming rules the builder enforces
 * while a query is being built. It never calls fetch.
 */
package com.elnovio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.elnovio.utils.GwDomSnapshotBuilder;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SnapshotTest extends BrowserTest {

    @Test
    void aSnapshotMapsEachElementOfTheScope() {
        open("snapshot.html");
        // Rows are the .row children of the element with id list. The field "first" is added only
        // where its conditions hold: r1 has a title, so it gets the field, and r2 has none, so it
        // does not.
        List<Map<String, Object>> rows = GwDomSnapshotBuilder.withIdScope("list").withChildSelector(".row")
                .withId().withAttr("title").withProperty("clientWidth").withStyle("borderTopWidth")
                .withSubElements("cells", ".cell", cell -> cell.withText())
                .withField("first", "el.firstChild.textContent").onConditionThat("el.title").onConditionThat("true")
                .fetch();

        assertEquals(2, rows.size());
        Map<String, Object> r1 = rows.get(0);
        assertEquals("r1", r1.get("id"));
        assertEquals("one", r1.get("title"));
        // The numeric property comes back as a Long, so the expected value is written 100L rather
        // than 100.
        assertEquals(100L, r1.get("clientWidth"));
        assertEquals("2px", r1.get("borderTopWidth"));
        // Each sub-element becomes a map that holds only the keys requested inside the lambda,
        // here just text.
        assertEquals(List.of(Map.of("text", "a"), Map.of("text", "b")), r1.get("cells"));
        assertEquals("One", r1.get("first"));
        Map<String, Object> r2 = rows.get(1);
        assertNull(r2.get("title"));
        // A row without matching sub-elements gets an empty list, not a missing key.
        assertEquals(List.of(), r2.get("cells"));
        assertFalse(r2.containsKey("first"));
    }

    @Test
    void fieldsAndVariablesAreNamedOnce() {
        GwDomSnapshotBuilder builder = GwDomSnapshotBuilder.withCssScope("body").withChildSelector("p");
        // A condition before any field has nothing to attach to, so it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> builder.onConditionThat("true"));
        builder.withId();
        // Asking for the id twice throws IllegalArgumentException, because each key can be named
        // only once.
        assertThrows(IllegalArgumentException.class, builder::withId);
        // Repeating a variable with the same expression is accepted. The same name with a
        // different expression throws IllegalStateException.
        builder.withVariable("v", "1").withVariable("v", "1");
        assertThrows(IllegalStateException.class, () -> builder.withVariable("v", "2"));
    }
}

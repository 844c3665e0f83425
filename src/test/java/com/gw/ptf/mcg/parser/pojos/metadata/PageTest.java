/*
 * Checks Page, built directly from a JSON object. It covers how nested content is flattened into
 * getItemsOnPage, how repeated ids are renamed and numbered, how items missing an id or component
 * are handled, and whether the variable name derived from an id stays fixed between calls.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.google.gson.JsonParser;
import com.gw.ptf.mcg.parser.CommonUiModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class PageTest {

    /**
     * Wraps the given items in a page with id "p".
     */
    static Page page(String content) throws Exception {
        return new Page(JsonParser.parseString("{\"id\": \"p\", \"content\": [" + content + "]}").getAsJsonObject(), false);
    }

    @Test
    void duplicateIdsAreNumberedAcrossNestingLevels() throws Exception {
        // Comparison ignores case: "Name" counts as a namesake of "name". The nested "name" items
        // inside box share one count with the top-level ones.
        Page page = page("{\"id\": \"name\", \"type\": \"field\", \"component\": \"Input\"},"
                + " {\"id\": \"box\", \"type\": \"container\", \"component\": \"div\", \"content\": ["
                + "   {\"id\": \"name\", \"type\": \"field\", \"component\": \"Input\"},"
                + "   {\"id\": \"Name\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " {\"id\": \"name\", \"type\": \"field\", \"component\": \"Input\"}");
        List<PageContent> items = page.getItemsOnPage();
        // The first occurrence keeps its id. Each later one gets "_" plus its 1-based position
        // among the namesakes, so the third, "Name", becomes Name_3. The container box is not
        // listed as an item.
        assertEquals(List.of("name", "name_2", "Name_3", "name_4"), items.stream().map(PageContent::getId).collect(Collectors.toList()));
        assertEquals(List.of(false, true, true, true), items.stream().map(PageContent::hasDuplicateId).collect(Collectors.toList()));
        // what the selectors are built from: the id met on the page and the 0-based position among its namesakes
        assertEquals(List.of("name", "name", "Name", "name"),
                items.stream().map(PageContent::getPageIdForSelectorStatement).collect(Collectors.toList()));
        // The duplicate number is the 0-based position, one less than the suffix: name_2 has 1.
        assertEquals(List.of(1, 2, 3), items.subList(1, 4).stream().map(PageContent::getDuplicateNumber).collect(Collectors.toList()));
    }

    @Test
    void contentWithoutAnIdOrAComponentIsParsed() throws Exception {
        // A container without an id, a container without a component, and a text element without
        // an id.
        Page page = page("{\"type\": \"container\", \"component\": \"Flex\", \"content\": ["
                + "   {\"id\": \"name\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " {\"id\": \"grid\", \"type\": \"container\", \"content\": ["
                + "   {\"id\": \"town\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " {\"type\": \"element\", \"component\": \"p\", \"content\": \"text\"}");
        // the check the page object generators run again on the items
        new CommonUiModel(false).duplicateCheck(page, new HashMap<>());
        // The two containers are flattened away and leave only their fields. The element with no
        // id stays as an item with a null id, and duplicateCheck, given an empty map, must not
        // fail on it.
        assertEquals(Arrays.asList("name", "town", null), page.getItemsOnPage().stream().map(PageContent::getId).collect(Collectors.toList()));
    }

    @Test
    void elementNamesStayTheSameFromOneCallToTheNext() throws Exception {
        Page page = page("{\"id\": \"contact-us-phone\", \"type\": \"field\", \"component\": \"Input\"},"
                + " {\"id\": \"home-us-phone\", \"type\": \"field\", \"component\": \"Input\"}");
        PageContent first = page.getItemsOnPage().get(0);
        PageContent second = page.getItemsOnPage().get(1);
        String firstName = first.getIdFormattedAsVariable();
        String secondName = second.getIdFormattedAsVariable();
        // Both ids end in "us-phone". The first item takes usphone, and the second must get a
        // different name.
        assertEquals("usphone", firstName);
        assertNotEquals(firstName, secondName);
        // Asking again must return the same name rather than a new one.
        assertEquals(firstName, first.getIdFormattedAsVariable());
        assertEquals(secondName, second.getIdFormattedAsVariable());
    }
}

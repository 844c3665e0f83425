/*
 * Checks MetadataJsonParser.parseMetadataToCommonModel on small JSON documents. It covers which
 * envelope shapes are accepted, where the model's lob comes from, how a wizard's flow orders the
 * pages and links each page to its neighbours, and which pages are merged into the page keyed
 * coverables-view. Most cases wrap the shared PAGES fragment in a different envelope and read the
 * result back through pageIds.
 */
package com.gw.ptf.mcg.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class MetadataJsonParserTest {

    // a page outside the wizard's flow first, then the flow's pages in another order
    static final String PAGES = "\"extra\": {\"type\": \"page\", \"id\": \"extra\", \"content\": []},"
            + " \"three\": {\"type\": \"page\", \"id\": \"three\", \"content\": []},"
            + " \"one\": {\"type\": \"page\", \"id\": \"one\", \"content\": []},"
            + " \"two\": {\"type\": \"page\", \"id\": \"two\", \"content\": []}";

    /**
     * Parses the text with Gson and runs the parser once. Callers pass an empty lob when the
     * document itself carries one, and a non-empty lob when it does not.
     */
    static CommonUiModel parse(String json, String lob) {
        JsonObject response = JsonParser.parseString(json).getAsJsonObject();
        return new MetadataJsonParser(response, lob, "").parseMetadataToCommonModel();
    }

    static List<String> pageIds(CommonUiModel model) {
        return model.getPages().stream().map(Page::getPageID).collect(Collectors.toList());
    }

    @Test
    void envelopesAndWhereTheLobComesFrom() {
        // Experience envelope: the lob is read from segment.attributes.lob.code and the pages from
        // experience.presentationData.metadata.
        CommonUiModel experience = parse("{\"segment\": {\"attributes\": {\"lob\": {\"code\": \"homeowners\"}}},"
                + " \"experience\": {\"presentationData\": {\"metadata\": {" + PAGES + "}}}}", "");
        assertEquals("homeowners", experience.getLob());
        assertEquals(4, experience.getPages().size());

        // folder and Digital Steps sources: the metadata with the app folder's name, made an identifier
        CommonUiModel folder = parse("{\"metadata\": {\"eTag\": \"1\", " + PAGES + "}, \"appName\": \"home quote\"}", "");
        assertEquals("homeQuote", folder.getLob());
        assertEquals(4, folder.getPages().size());

        // A document with $schema and jutro keys holds its pages at the top level, so the lob
        // comes from the argument.
        CommonUiModel jutro = parse("{\"$schema\": \"s\", \"jutro\": \"1\", " + PAGES + "}", "motor");
        assertEquals("motor", jutro.getLob());
        assertEquals(4, jutro.getPages().size());

        // A bare "pages" key matches none of the accepted envelopes and must throw.
        assertThrows(RuntimeException.class, () -> parse("{\"pages\": {}}", ""));
    }

    @Test
    void wizardFlowOrdersPagesAndKeepsTheOthers() {
        // Three ways to spell the same flow: plain keys, objects with pageKey, and steps. In a
        // step, pageKey wins over id, and id is used when pageKey is absent, so {"id": "x",
        // "pageKey": "three"} names three.
        String[] wizards = {"\"flow\": [\"one\", \"two\", \"three\"]",
                "\"flow\": [{\"pageKey\": \"one\"}, {\"pageKey\": \"two\"}, {\"pageKey\": \"three\"}]",
                "\"steps\": [{\"id\": \"one\"}, {\"pageKey\": \"two\"}, {\"id\": \"x\", \"pageKey\": \"three\"}]"};
        for (String wizard : wizards) {
            CommonUiModel model = parse("{\"metadata\": {" + PAGES + ", \"wizard\": {\"type\": \"wizard\", \"title\": \"t\", "
                    + wizard + "}}}", "lob");
            // Page ids come back with their first letter capitalised. Pages in the flow come
            // first, in flow order, and pages outside the flow (here extra, listed first in PAGES)
            // follow.
            assertEquals(List.of("One", "Two", "Three", "Extra"), pageIds(model), wizard);
            Page two = model.getPages().get(1);
            // The neighbour links keep the flow's keys as written, in lower case, unlike the page
            // ids.
            assertEquals("one", two.getPreviousPage(), wizard);
            assertEquals("three", two.getNextPage(), wizard);
            // The last page of the flow gets no next page.
            assertNull(model.getPages().get(2).getNextPage(), wizard);
        }
    }

    @Test
    void onlyPagesOutsideTheFlowAreMergedIntoTheCoverablesView() {
        // a flow page listed before the view, a page outside the flow after it
        CommonUiModel model = parse("{\"metadata\": {"
                + "\"other\": {\"type\": \"page\", \"id\": \"other\", \"content\": [{\"id\": \"b\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " \"coverables-view\": {\"type\": \"page\", \"id\": \"view\", \"content\": [{\"id\": \"a\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " \"extra\": {\"type\": \"page\", \"id\": \"extra\", \"content\": [{\"id\": \"c\", \"type\": \"field\", \"component\": \"Input\"}]},"
                + " \"wizard\": {\"type\": \"wizard\", \"title\": \"t\", \"flow\": [\"coverables-view\", \"other\"]}}}", "lob");
        // Only the view and other are in the flow, so extra stays a page of its own and comes
        // last.
        assertEquals(List.of("View", "Other", "Extra"), pageIds(model));
        // Extra's item c is copied into the view ahead of the view's own item a. Other's item b is
        // not copied, because other belongs to the flow.
        assertEquals(List.of("c", "a"), model.getPages().get(0).getItemsOnPage().stream().map(PageContent::getId).collect(Collectors.toList()));
    }
}

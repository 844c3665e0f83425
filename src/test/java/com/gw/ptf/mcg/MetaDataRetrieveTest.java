package com.gw.ptf.mcg;

import static com.gw.ptf.mcg.IgniteCli.METADATA;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.ptf.mcg.exceptions.InvalidMetadataSourceException;

import java.io.IOException;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MetaDataRetrieveTest {

    static JsonObject retrieve(MetaDataRetrieve source) throws IOException {
        source.extractMetaDataFromSource();
        return source.getMetadataAsObject();
    }

    @Test
    void theSourceIsAUrlAJsonFileAConfigOrAFolder() throws IOException {
        JsonObject fromUrl = retrieve(new MetaDataRetrieve("http://127.0.0.1/v2/experiences") {
            @Override
            protected JsonElement getJsonFromURL(String apiURL) {
                return JsonParser.parseString("{\"metadata\": {\"from\": \"" + apiURL + "\"}}");
            }
        });
        assertEquals("http://127.0.0.1/v2/experiences", fromUrl.getAsJsonObject("metadata").get("from").getAsString());

        assertTrue(retrieve(new MetaDataRetrieve(METADATA.resolve("quote.json").toString())).has("experience"));

        // a folder of page files: one page under pageContent, the others keyed by name next to $schema and jutro
        JsonObject fromFolder = retrieve(new MetaDataRetrieve(METADATA.resolve("home quote/pages").toString()));
        assertEquals(Set.of("aboutYou", "yourHome", "summary"), fromFolder.getAsJsonObject("metadata").keySet());
        assertEquals("home quote", fromFolder.get("appName").getAsString());

        // a Digital Steps config: the pages from ../pages, its steps as the wizard, a step's id standing for its pageKey
        JsonObject fromConfig = retrieve(new MetaDataRetrieve(METADATA.resolve("home quote/config/quote.json5").toString()));
        JsonObject wizard = fromConfig.getAsJsonObject("metadata").getAsJsonObject("wizard");
        assertEquals("wizard", wizard.get("type").getAsString());
        assertEquals("aboutYou", wizard.getAsJsonArray("steps").get(0).getAsJsonObject().get("pageKey").getAsString());
        assertEquals(4, fromConfig.getAsJsonObject("metadata").size());
        assertEquals("home quote", fromConfig.get("appName").getAsString());

        assertThrows(InvalidMetadataSourceException.class,
                () -> new MetaDataRetrieve(METADATA.resolve("missing.json").toString()).extractMetaDataFromSource());
    }
}

package com.elnovio.page.util;

import java.util.Map;

/**
 * Utility class for populating page objects with Map of data
 */
public class MapBasedPagePopulator extends AbstractPagePopulator{

    /**
     * Populates the provided page object with string data (key -> String). Key in map have to match page elements.
     *
     * @param pageObject - Object that is to be populated.
     * @param dataMap - Map of <String,String>
     *
     */
    public static void populatePage(Object pageObject, Map<String, String> dataMap) {
        // Uses the map exactly as given. There is no DefaultData fallback and no mergeWithData
        // handling.
        performPopulate(pageObject, dataMap);
    }

}

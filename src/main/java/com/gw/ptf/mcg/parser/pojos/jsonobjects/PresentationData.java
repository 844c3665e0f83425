/*
 * Holds a Gson JsonObject of metadata. It starts as null, and the same reference is stored and
 * returned.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

import com.google.gson.JsonObject;

public class PresentationData {
    private JsonObject metadata;

    public PresentationData() {
    }

    public JsonObject getMetadata() {
        return metadata;
    }

    public void setMetadata(JsonObject metadata) {
        this.metadata = metadata;
    }
}

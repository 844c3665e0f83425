/*
 * Groups three parts of an experience. Default values and style data are kept as raw Gson
 * JsonObjects, and presentation data is mapped to a PresentationData object. It has only a
 * no-argument constructor and plain accessors, so every field is null until set.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

import com.google.gson.JsonObject;

public class Experience {
    private JsonObject defaultValuesData;
    private PresentationData presentationData;
    private JsonObject styleData;

    public Experience() {
    }

    public JsonObject getDefaultValuesData() {
        return defaultValuesData;
    }

    public void setDefaultValuesData(JsonObject defaultValuesData) {
        this.defaultValuesData = defaultValuesData;
    }

    public PresentationData getPresentationData() {
        return presentationData;
    }

    public void setPresentationData(PresentationData presentationData) {
        this.presentationData = presentationData;
    }

    public JsonObject getStyleData() {
        return styleData;
    }

    public void setStyleData(JsonObject styleData) {
        this.styleData = styleData;
    }
}

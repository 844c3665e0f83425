/*
 * Plain bean describing a segment: string ids, a name and a status, predicates kept as an unparsed
 * Gson JsonArray, nested Attributes, and a published flag. It has only a no-argument constructor
 * and accessors, so every reference field is null and wasEverPublished is false until set.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

import com.google.gson.JsonArray;

public class Segment {
    private String externalId;
    /**
     * Left as raw JSON; nothing in this class reads or checks its elements.
     */
    private JsonArray predicates;
    private String name;
    private String experienceExternalId;
    private Attributes attributes;
    /**
     * Primitive boolean, so an unset value reads as false rather than null; its getter uses the
     * is-prefix form isWasEverPublished.
     */
    private boolean wasEverPublished;
    private String status;

    public Segment() {
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public JsonArray getPredicates() {
        return predicates;
    }

    public void setPredicates(JsonArray predicates) {
        this.predicates = predicates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExperienceExternalId() {
        return experienceExternalId;
    }

    public void setExperienceExternalId(String experienceExternalId) {
        this.experienceExternalId = experienceExternalId;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public boolean isWasEverPublished() {
        return wasEverPublished;
    }

    public void setWasEverPublished(boolean wasEverPublished) {
        this.wasEverPublished = wasEverPublished;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Wraps one entry of an available-values JSON list and reads its fields once, in the constructor,
 * into strings and a visibility flag. Name and display name accept either a plain string or an
 * object holding a defaultMessage string. Getters fall back between paired keys: getCode prefers
 * code, then id; getName prefers name, then displayName; and getValue prefers the resolved name
 * over the resolved code.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AvailableValues {
    private static final String NAME_KEY = "name";
    private static final String CODE_KEY = "code";
    private static final String SUBTITLE_KEY = "subtitle";
    private static final String VISIBLE_KEY = "visible";
    private static final String ID_KEY = "id";
    private static final String DISPLAY_NAME_KEY = "displayName";
    private static final String DEFAULT_MESSAGE = "defaultMessage";

    private final JsonObject jsonAvailableValue;
    private String code;
    private String name;
    private String subtitle;
    private boolean visible;
    private String id;
    private String displayName;

    /**
     * Package-private, so instances are built only from this package, as Field does for each
     * entry.
     */
    AvailableValues(JsonObject availableValue) {
        this.jsonAvailableValue = availableValue;
        parseName();
        parseDisplayName();
        parseCode();
        parseId();
        parseSubTitle();
        parseVisible();
    }

    private void parseName() {
        name = jsonHasKey(NAME_KEY) ? parseNameJsonElement(NAME_KEY) : null;
    }

    private void parseDisplayName() {
        displayName = jsonHasKey(DISPLAY_NAME_KEY) ? parseNameJsonElement(DISPLAY_NAME_KEY) : null;
    }

    private String parseNameJsonElement(String key) {
        JsonElement nameInJson = jsonAvailableValue.get(key);
        // For {"name": {"defaultMessage": "Yes"}} this yields "Yes", and {"name": "Yes"} yields
        // the same.
        return nameInJson.isJsonObject() ? nameInJson.getAsJsonObject().get(DEFAULT_MESSAGE).getAsString() : nameInJson.getAsString();
    }

    private void parseCode() {
        code = jsonHasKey(CODE_KEY) ? jsonAvailableValue.get(CODE_KEY).getAsString() : null;
    }

    private void parseId() {
        id = jsonHasKey(ID_KEY) ? jsonAvailableValue.get(ID_KEY).getAsString() : null;
    }

    private void parseSubTitle() {
        subtitle = jsonHasKey(SUBTITLE_KEY) ? jsonAvailableValue.get(SUBTITLE_KEY).getAsString() : null;
    }

    private void parseVisible() {
        // A missing visible key means visible; only an explicit false hides the value, which Field
        // uses to drop it from its list.
        visible = !jsonAvailableValue.has(VISIBLE_KEY) || jsonAvailableValue.get(VISIBLE_KEY).getAsBoolean();
    }

    private boolean jsonHasKey(String key) {
        return jsonAvailableValue.has(key);
    }


    public String getCode() {
        if (code != null) {
            return code;
        } else if (id != null) {
            return id;
        }
        return null;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        if (name != null) {
            return name;
        } else if (displayName != null) {
            return displayName;
        }
        return null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String toString() {
        // Prints the resolved code and name, so a value with only id and displayName still shows
        // both.
        return System.lineSeparator() + "\t\t\t\t" + getCode() + "," + getName() + "," + subtitle + "," + visible;
    }


    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getValue() {
        // Example: code "A" with no name or displayName returns "A". The result is null only when
        // all four of name, displayName, code and id were absent.
        return getName() != null ? getName() : getCode();
    }
}

/*
 * Holds one mutable JsonElement, null until set, for callers sharing one parsed JSON value.
 */
package com.gw.ptf.mcg.utils;

import com.google.gson.JsonElement;

public class DataCache {
  private JsonElement cachedJson;

  public DataCache() {
  }

  public JsonElement getCachedJson() {
    return cachedJson;
  }

  public void setCachedJson(final JsonElement json) {
    this.cachedJson = json;
  }
}

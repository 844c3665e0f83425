/*
 * Holds a filter definition: a name, an include-all flag and three TypeKey arrays for categories,
 * includes and excludes, each with a getter and setter. Setters keep the array passed in, not a
 * copy, so later changes to the caller's array show through the getters.
 */
package com.elnovio.commons.typelist;

import gw.entity.TypeKey;

public class TypeFilter {

  private String _name;
  private boolean _includeAll;
  private TypeKey[] _categories;

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public boolean isIncludeAll() {
    return _includeAll;
  }

  public void setIncludeAll(boolean includeAll) {
    _includeAll = includeAll;
  }

  public TypeKey[] getCategories() {
    return _categories;
  }

  public void setCategories(TypeKey[] categories) {
    _categories = categories;
  }

  /**
   * Public as well as reached through getIncludes and setIncludes, so callers can also write it
   * directly.
   */
  public TypeKey[] includes;

  public TypeKey[] getIncludes() {
    return includes;
  }

  public void setIncludes(TypeKey[] includes) {
    this.includes = includes;
  }

  public TypeKey[] excludes;

  public TypeKey[] getExcludes() {
    return excludes;
  }

  public void setExcludes(TypeKey[] excludes) {
    this.excludes = excludes;
  }

}

/*
 * Access to the type keys of one type list, by code, by category, by filter, or as a full list.
 */
package com.elnovio.commons.entity.type2;

import com.elnovio.commons.typelist.TypeFilter;

import gw.entity.TypeKey;

import java.util.List;

public interface ITypeListData<T extends TypeKey> {
  /**
   * Deprecated; the overload taking onlyActive is the form to use.
   */
  @Deprecated
  List<T> getTypeKeys();

  List<T> getTypeKeys(boolean onlyActive);

  T getTypeKey(String code);

  List<T> getTypeKeysByCategory(TypeKey category);

  List<T> getTypeKeysByCategories(TypeKey[] categories);

  List<TypeFilter> getTypeFilters();

  TypeFilter getTypeFilter(String name);

  List<? extends T> getTypeKeysByFilterName(String name);
}

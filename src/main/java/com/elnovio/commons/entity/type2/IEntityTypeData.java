/*
 * Read-only entity type metadata: versioning and retirement flags, the type hierarchy, the subtype
 * key, property info and display data, with entity-specific forms marked by the _Entity suffix.
 */
package com.elnovio.commons.entity.type2;

import gw.entity.IEntityPropertyInfo;
import gw.entity.IEntityType;
import gw.entity.IEntityTypeInfo;
import gw.entity.TypeKey;

import java.util.Iterator;
import java.util.List;

public interface IEntityTypeData {

  boolean isVersionable();

  boolean isRetireable();

  IEntityType getRootType();

  List<IEntityType> getAllSubtypes();

  /**
   * Gives direct children only, unlike getAllSubtypes.
   */
  List<IEntityType> getImmediateSubtypes();

  TypeKey getSubtypeTypeKey();

  Iterator<IEntityPropertyInfo> getEntityProperties();

  boolean isFinal_Entity();

  IEntityType getSupertype_Entity();

  IEntityTypeInfo getTypeInfo_Entity();

  String getDisplayName_Entity();
}

/*
 * Query-column data extended with queryability, hidden, readable, writable and visible checks for
 * a property.
 */
package com.elnovio.commons.entity.type2;

import gw.entity.IQueryColumn;
import gw.lang.reflect.IScriptabilityModifier;
import gw.lang.reflect.IType;

public interface IQueryablePropertyInfoData extends IQueryColumn {
  boolean isQueryable();

  boolean isHidden_Entity();

  boolean isReadable_Entity();

  /**
   * Writability is checked against the given type.
   */
  boolean isWritable_Entity(IType type);

  boolean isVisible_Entity(IScriptabilityModifier parentDeclaringType);
}

/*
 * Describes a query column by its owning entity type, name and feature type.
 */
package gw.entity;

import gw.lang.reflect.IType;

public interface IQueryColumn {
  IEntityType getOwnersType_Entity();

  String getName();

  IType getFeatureType();

}

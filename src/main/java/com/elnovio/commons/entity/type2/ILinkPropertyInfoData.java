/*
 * Gives the entity type that a link property points to.
 */
package com.elnovio.commons.entity.type2;

import gw.entity.IEntityType;

public interface ILinkPropertyInfoData {
  IEntityType getFeatureType_Entity();
}

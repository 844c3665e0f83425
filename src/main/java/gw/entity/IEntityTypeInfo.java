/*
 * Read-only view of an entity type's metadata: cached link, array and scalable column lists,
 * date-time orderings, deprecation flag and reason, container and owner type, names, description
 * and events, and property lookup either by name alone or by name together with a context type.
 */
package gw.entity;

import gw.lang.reflect.IEventInfo;
import gw.lang.reflect.IFeatureInfo;
import gw.lang.reflect.IType;

import java.util.Collection;
import java.util.List;

public interface IEntityTypeInfo {

  List<ILinkPropertyInfo> getCachedArrayForeignKeysInDMFile();

  List<ILinkPropertyInfo> getCachedOwnerLinksInDMFile();

  List<IArrayPropertyInfo> getCachedOwnedArraysInDMFile();

  List<IArrayPropertyInfo> getCachedCascadeDeleteArraysInDMFile();

  List<IColumnPropertyInfo> getCachedScalableFields();

  List<IDateTimeOrdering> getDateTimeOrderings();

  public boolean isDeprecated();

  public String getDeprecatedReason();
  public IFeatureInfo getContainer();

  IEntityType getOwnersType();

  String getName();

  String getDisplayName();

  String getDescription();

  List<? extends IEventInfo> getEvents();

  IQueryablePropertyInfo getProperty(CharSequence name);

  Collection<IQueryablePropertyInfo> getProperties();

  IQueryablePropertyInfo getProperty(IType contextType, CharSequence baseName);

}

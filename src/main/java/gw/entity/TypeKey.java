/*
 * Serializable, comparable enum value tied to a type list and entity type, exposing unlocalized
 * and locale-specific names and descriptions, priority, per-locale sort order, categories with a
 * membership check, and retired and internal flags.
 */
package gw.entity;

import gw.i18n.ILocale;
import gw.lang.PublishInGosu;
import gw.lang.reflect.IEnumValue;

import java.io.Serializable;

@PublishInGosu
public interface TypeKey extends Serializable, Comparable<TypeKey>, IEnumValue {
  @Deprecated
  public String getName();

  public String getUnlocalizedName();

  public String getDisplayName(ILocale locale);

  public String getDescription();

  public String getDescription(ILocale locale);

  public String getUnlocalizedDescription();

  public int getPriority();

  public int getSortOrder(ILocale locale);

  public TypeKey[] getCategories();

  public boolean hasCategory(TypeKey cat);

  public ITypeList getIntrinsicType();

  public boolean isRetired();

  public String getListName();

  boolean isInternal();

  public IEntityType getEntityType();
}

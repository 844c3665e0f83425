/*
 * Generic contract exposing a list of type keys bounded by T.
 */
package gw.entity;

import gw.lang.PublishInGosu;

import java.util.List;

@PublishInGosu
public interface ITypeFilter<T extends TypeKey> {
  public List<? extends T> getTypeKeys();
}

/*
 * Entity type contract merging a Java type with entity type data, published to Gosu.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.IEntityTypeData;

import gw.lang.PublishInGosu;
import gw.lang.reflect.java.IJavaType;

@PublishInGosu
public interface IEntityType extends IJavaType, IEntityTypeData{

}

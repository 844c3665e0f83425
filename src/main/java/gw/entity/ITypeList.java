/*
 * Java type holding type keys of T, combining IJavaType with ITypeListData, published to Gosu.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.ITypeListData;

import gw.lang.PublishInGosu;
import gw.lang.reflect.java.IJavaType;

@PublishInGosu
public interface ITypeList<T extends TypeKey> extends IJavaType, ITypeListData<T> {

}

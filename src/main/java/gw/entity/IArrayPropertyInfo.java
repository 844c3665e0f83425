/*
 * Marker interface joining entity property info with array property data, published to Gosu.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.IArrayPropertyInfoData;

import gw.lang.PublishInGosu;

@PublishInGosu
public interface IArrayPropertyInfo extends IEntityPropertyInfo, IArrayPropertyInfoData {

}

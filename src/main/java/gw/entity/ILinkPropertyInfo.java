/*
 * Marker interface for link properties, combining entity property info with link property data.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.ILinkPropertyInfoData;

import gw.lang.PublishInGosu;

@PublishInGosu
public interface ILinkPropertyInfo extends IEntityPropertyInfo, ILinkPropertyInfoData {

}

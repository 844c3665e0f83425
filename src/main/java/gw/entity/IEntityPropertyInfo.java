/*
 * Combines queryable property info with entity property data, with no members of its own.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.IEntityPropertyInfoData;

import gw.lang.PublishInGosu;

@PublishInGosu
public interface IEntityPropertyInfo extends IQueryablePropertyInfo, IEntityPropertyInfoData {

}

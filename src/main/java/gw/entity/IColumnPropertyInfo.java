/*
 * Marker interface for column properties, adding nothing beyond entity property info.
 */
package gw.entity;

import gw.lang.PublishInGosu;

@PublishInGosu
public interface IColumnPropertyInfo extends IEntityPropertyInfo{

}

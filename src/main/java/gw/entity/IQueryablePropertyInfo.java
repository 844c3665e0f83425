/*
 * Joins Java property info and queryable property data into one property contract.
 */
package gw.entity;

import com.elnovio.commons.entity.type2.IQueryablePropertyInfoData;

import gw.lang.reflect.java.IJavaPropertyInfo;

public interface IQueryablePropertyInfo extends IJavaPropertyInfo, IQueryablePropertyInfoData {

}

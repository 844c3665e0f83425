/*
 * Queryable property data that also reports whether it is owned.
 */
package com.elnovio.commons.entity.type2;

public interface IArrayPropertyInfoData extends IQueryablePropertyInfoData {
	boolean isOwned();
}

/*
 * Pairs a first and a second entity property column with a Relop operator.
 */
package gw.entity;

import com.elnovio.commons.util.Relop;

public interface IDateTimeOrdering {
  Relop getOperator();

  IEntityPropertyInfo getSecondColumn();

  IEntityPropertyInfo getFirstColumn();
}

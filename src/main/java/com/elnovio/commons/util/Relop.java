/*
 * Represents the six relational operators as shared constants, each holding its symbol. getRelop
 * turns a symbol such as "<=" or an alias such as "LE" into the matching constant through a static
 * table, and deserialization resolves back through that same table.
 */
package com.elnovio.commons.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Relop implements Serializable {

  private final String _operator;

  private static final String EQ_RELOP_STR = "=";
  private static final String EQ_RELOP_STR_ALT = "EQ";
  private static final String NE_RELOP_STR = "<>";
  private static final String NE_RELOP_STR_ALT = "NE";
  private static final String LT_RELOP_STR = "<";
  private static final String LT_RELOP_STR_ALT = "LT";
  private static final String LE_RELOP_STR = "<=";
  private static final String LE_RELOP_STR_ALT = "LE";
  private static final String GT_RELOP_STR = ">";
  private static final String GT_RELOP_STR_ALT = "GT";
  private static final String GE_RELOP_STR = ">=";
  private static final String GE_RELOP_STR_ALT = "GE";

  public static final Relop EQ_RELOP = new Relop(EQ_RELOP_STR);
  public static final Relop NE_RELOP = new Relop(NE_RELOP_STR);
  public static final Relop LT_RELOP = new Relop(LT_RELOP_STR);
  public static final Relop LE_RELOP = new Relop(LE_RELOP_STR);
  public static final Relop GT_RELOP = new Relop(GT_RELOP_STR);
  public static final Relop GE_RELOP = new Relop(GE_RELOP_STR);

  /**
   * Both the symbol and its alias point to one constant, so "NE" and "<>" give the same NE_RELOP
   * instance.
   */
  private static final Map MAP_RELOPS = new HashMap();
  static {
    MAP_RELOPS.put(EQ_RELOP_STR, EQ_RELOP);
    MAP_RELOPS.put(EQ_RELOP_STR_ALT, EQ_RELOP);
    MAP_RELOPS.put(NE_RELOP_STR, NE_RELOP);
    MAP_RELOPS.put(NE_RELOP_STR_ALT, NE_RELOP);
    MAP_RELOPS.put(LT_RELOP_STR, LT_RELOP);
    MAP_RELOPS.put(LT_RELOP_STR_ALT, LT_RELOP);
    MAP_RELOPS.put(LE_RELOP_STR, LE_RELOP);
    MAP_RELOPS.put(LE_RELOP_STR_ALT, LE_RELOP);
    MAP_RELOPS.put(GT_RELOP_STR, GT_RELOP);
    MAP_RELOPS.put(GT_RELOP_STR_ALT, GT_RELOP);
    MAP_RELOPS.put(GE_RELOP_STR, GE_RELOP);
    MAP_RELOPS.put(GE_RELOP_STR_ALT, GE_RELOP);
  }

  /**
   * Null input and any text not in the table both give null; surrounding whitespace is trimmed
   * first, so " GE " yields GE_RELOP, but the lookup is case-sensitive, so "ge" yields null.
   */
  public static Relop getRelop(String strRelop) {
    if (strRelop == null) {
      return null;
    }
    return (Relop) MAP_RELOPS.get(strRelop.trim());
  }

  private Relop(final String operator) {
    _operator = operator;
  }

  public String getOperator() {
    return _operator;
  }

  /**
   * Pads the symbol with one space on each side, e.g. " >= ", so joining "a", this text and "b"
   * gives "a >= b".
   */
  public String getOperatorText() {
    return " " + _operator + " ";
  }

  public String toString() {
    return getOperatorText();
  }

  /**
   * Compares only the stored symbol, which is never the alias.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof Relop)) {
      return false;
    }
    final Relop relop = (Relop) object;
    return _operator.equals(relop._operator);
  }

  public int hashCode() {
    return _operator.hashCode();
  }

  /**
   * Since the stored symbol is always a key in the table, a deserialized copy is replaced by the
   * shared constant, so identity checks against EQ_RELOP and the others hold after a round trip.
   */
  private Object readResolve() {
    // Make sure serialized instances return constants
    return getRelop(_operator);
  }

}

/*
 * Abstract base whose only members are an id separator, kept as char and string.
 */
package com.elnovio.pl.web.widget;

public abstract class Widget<T> {
  public static final char ID_SEPARATOR_CHAR = '-';
  public static final String ID_SEPARATOR = String.valueOf(ID_SEPARATOR_CHAR);

}

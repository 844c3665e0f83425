package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;

/**
 * A collapsible row group in a table, ordered by the numeric suffix of its id.
 */
public class GwRowGroup extends WebComponent implements Comparable<GwRowGroup> {
  public GwRowGroup(WebElement delegate) {
    super(delegate);
  }

  public boolean isExpanded() {
    return hasClass("gw-RowGroup--expanded");
  }

  public String getLabel() {
    return getText();
  }

  /**
   * The index is the text after the last '-' in the id, so "group-12" gives 12. An id with no '-'
   * is parsed whole, and non-digit text throws NumberFormatException.
   */
  public int getIndex() {
    final String id = getId();
    return Integer.parseInt(id.substring(id.lastIndexOf('-') + 1));
  }

  /**
   * Sorts ascending by index.
   */
  public int compareTo(GwRowGroup o) {
    return getIndex() - o.getIndex();
  }

  public GwRowGroup toggleExpanded() {
    click();
    return this;
  }
}

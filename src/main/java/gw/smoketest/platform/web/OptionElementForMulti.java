/*
 * Models an option of a multi-select whose clicks toggle membership in the parent's selection.
 * Each operation reads the parent's current selected values, edits a copy of that list, and writes
 * the whole array back through the parent.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OptionElementForMulti extends OptionElement {
  public OptionElementForMulti(ISmokeTest sHelper, SelectElement sParent, int index) {
    super(sHelper, sParent, index);
  }
  
  public MultiSelectElement getParent() {
    return (MultiSelectElement)super.getParent();
  }

  @Override
  public OptionElementForMulti click() {
    // invert selection status
    ArrayList<String> values = new ArrayList<String>(Arrays.asList(getParent().getMultiValues()));
    // For example, with selected values [a, b], clicking option b leaves [a] and clicking option c
    // gives [a, b, c]; getValue queries the helper each time it is called.
    if(values.contains(getValue())) {
      // List.remove(Object) takes out only the first matching value.
      values.remove(getValue());
    } else {
      values.add(getValue());
    }
    getParent().setMultiValues(values.toArray(new String[]{}));
    return this;
  }
  
  // add this option to parent's selected values
  public OptionElementForMulti add() {
    List<String> values = new ArrayList<String>(Arrays.asList(getParent().getMultiValues()));
    // The parent is written only when the value is missing, so calling add twice sends just one
    // update.
    if (!values.contains(getValue())) {
      values.add(getValue());
      getParent().setMultiValues(values.toArray(new String[]{}));
    }
    return this;
  }

  // remove this option from among parent's selected values, if present
  public OptionElementForMulti remove() {
    List<String> values = new ArrayList<String>(Arrays.asList(getParent().getMultiValues()));
    if (values.contains(getValue())) {
      values.remove(getValue());
      getParent().setMultiValues(values.toArray(new String[]{}));
    }
    return this;
  }
}

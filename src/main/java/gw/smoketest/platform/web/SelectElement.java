/*
 * Wraps a select widget and builds one OptionElement per index the first time it is asked for,
 * then caches it so the same index always returns the same object. Lookups by value or label ask
 * the select helper for an index and then go through getOption. The click helpers first pick a
 * string from the label or value list with firstWhere, look it up, and then click the matching
 * option.
 */
package gw.smoketest.platform.web;

import gw.testharness.ISmokeTest;

import java.util.HashMap;

public class SelectElement<T extends OptionElement> extends ValueElement {
  /**
   * Keyed by option index; getOption fills it on a cache miss and nothing here removes entries.
   */
  private final HashMap _optionMap = new HashMap();

  public SelectElement(ISmokeTest sHelper, PCFElementId sid) {
    super(sHelper, sid);
  }

  public int getNumOptions() {
    return getHelper_internal().getSelectHelper().getOptionCountInSelect(getNewId());
  }

  public T getOption(int i) {
    // Negative indexes return null and are never cached.
    if (i < 0) {
      return null;
    }

    T tmpValue = (T) _optionMap.get(i);
    if (tmpValue == null) {
      tmpValue = createOption(i);
      _optionMap.put(i, tmpValue);
    }

    return tmpValue;
  }

  /**
   * Factory that getOption calls on a cache miss; subclasses can override it to build their own
   * option type.
   */
  protected T createOption(int i) {
    return (T) new OptionElement(getHelper_internal(), this, i);
  }

  public T getOptionByValue(String optionValue) {
    int i = getHelper_internal().getSelectHelper().getSelectOptionIndex(getNewId(), optionValue);
    return getOption(i);
  }

  public boolean isOptionWithLabelSelected(String label) {
    return getHelper_internal().getSelectHelper().isOptionWithLabelSelected( getNewId(), label );
  }

  public void clickFirstOptionWithMatchingValue(SelectElement.Condition condition) {
    getOptionByValue(firstWhere(getOptionValues(), condition)).click();
  }

  public T getOptionByLabel(String optionLabel) {
    int i = getHelper_internal().getSelectHelper().getSelectOptionIndexByLabel(getNewId(), optionLabel);
    return getOption(i);
  }

  public void clickFirstOptionWithMatchingLabel(SelectElement.Condition condition) {
    // Refuses the selection with IllegalStateException when the widget is not editable; the
    // value-based and substring variants make no such check.
    if(getEditable()) {
      getOptionByLabel(firstWhere(getOptionLabels(), condition)).click();
    } else {
      throw new IllegalStateException("It's not possible to make a selection in a read-only mode");
    }
  }

  public void clickByLabelSubstr(String str) {
    // The match ignores case because both sides are lowercased: with str "ab", the label "Cabin"
    // matches.
    getOptionByLabel(firstWhere(getOptionLabels(), s -> s.toLowerCase().contains(str.toLowerCase()))).click();
  }

  public void selectFirstValidOption() {
    // Takes the first label that does not begin with "<", so labels starting with that character
    // are skipped.
    String label = firstWhere(getOptionLabels(), s -> !s.startsWith("<"));
    T option = getOptionByLabel(label);

    if (option != null) {
      option.click();
    } else {
      throw new IllegalStateException("cannot find first label option");
    }
  }

  /**
   * Returns the first string in array order that satisfies condition, or null when none does or
   * the array is empty.
   */
  private String firstWhere(String[] strings, SelectElement.Condition condition) {
    for (String string : strings) {
      if (condition.condition(string)) {
        return string;
      }
    }
    return null;
  }

  @Deprecated
  public void setValueByOptionLabel(String optionLabel) {
    getOptionByLabel(optionLabel).click();
  }

  public String[] getOptionLabels() {
    return getHelper_internal().getSelectHelper().getOptionLabelsInSelect(getNewId());
  }

  public String[] getOptionValues() {
    return getHelper_internal().getSelectHelper().getOptionValuesInSelect(getNewId());
  }

  /**
   * Has one method, so lambdas such as those in clickByLabelSubstr and selectFirstValidOption can
   * implement it.
   */
  public interface Condition {
    boolean condition(String value);
  }
}

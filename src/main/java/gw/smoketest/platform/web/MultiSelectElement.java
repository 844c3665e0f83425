package gw.smoketest.platform.web;

import com.google.common.base.Joiner;

import gw.testharness.ISmokeTest;

import org.apache.commons.lang3.StringUtils;

public class MultiSelectElement<T extends OptionElementForMulti> extends SelectElement<T> {
  public MultiSelectElement(ISmokeTest sHelper, PCFElementId sid) {
    super(sHelper, sid);
  }

  @Override
  protected T createOption(int i) {
    // Always builds an OptionElementForMulti whatever T is; the cast is unchecked.
    return (T)new OptionElementForMulti(getHelper_internal(), this, i);
  }

  /**
   * Clears the selection, then selects the options with the given labels.
   *
   * @param s the labels to select, separated by commas; an empty string selects the option
   * with an empty label
   */
  @Deprecated
  public void setValueByOptionLabel(String s) {
    // Clears first so only the listed labels stay selected. Labels are not trimmed, so "a, b"
    // looks up " b".
    setMultiValues(new String[]{});
    if ((s == null) || (s.length() == 0)) {  // option with an empty label
      getOptionByLabel(s).add();
    } else {
      for (String l : s.split(",")) {
        getOptionByLabel(l).add();
      }
    }
  }

  /**
   * Returns the option values of the currently selected options.
   */
  public String[] getMultiValues() {
    return getHelper_internal().getSelectHelper().getValues(
            this.getNewId());
  }

  /**
   * Selects the provided option values.
   */
  public void setMultiValues(String[] values) {
    getHelper_internal().getSelectHelper().setValues(
            this.getNewId(), values);
  }

  @Override
  @Deprecated
  public String getValue() {
    String[] values = getMultiValues();
    // A null result becomes "". Joining with commas means a value that contains a comma cannot
    // round-trip through setValue.
    return values==null ? "" : Joiner.on(",").join(values);
  }

  @Override
  @Deprecated
  public void setValue(String v) {
    // Null or empty clears the whole selection.
    setMultiValues((v!=null && !StringUtils.isEmpty(v)) ? v.split(",") : new String[]{});
  }
}

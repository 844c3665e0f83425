/*
 * Value access for date and time fields, with separate reads, writes and checks for date, time and
 * combined date-time.
 */
package com.elnovio.commons.smoketest;

import gw.smoketest.platform.web.PCFElementId;

public interface IDateValueHelper extends IValueHelper {
  boolean isUseJapaneseImperial(PCFElementId id);

  boolean is12HourTime(PCFElementId id);

  void clearValue(PCFElementId id);

  boolean hasTime(PCFElementId id);

  boolean hasDate(PCFElementId id);

  /**
   * Date, date-time and time each have their own read and write.
   */
  String getDateValue(PCFElementId id);

  String getDateTimeValue(PCFElementId id);

  String getTimeValue(PCFElementId id);

  void setDateValue(PCFElementId id, String value);

  void setDateTimeValue(PCFElementId id, String value);

  void setTimeValue(PCFElementId id, String value);
}

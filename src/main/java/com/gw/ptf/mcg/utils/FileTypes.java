/*
 * Keys naming the four file locations that a generated-file merge reads and writes.
 */
package com.gw.ptf.mcg.utils;

public enum FileTypes {
  BackupOfCurrentFile,
  CurrentFile,
  ResultOfPreviousGeneration,
  ResultOfNewGeneration;

}

/*
 * Holds the JavaScript function modifier words written into generated source text.
 */
package com.gw.ptf.mcg.testcafeGenerator.enums;

public enum FunctionKeywords {
  FUNCTION("function"),
  ASYNC("async"),
  STATIC("static");

  public final String keyword;

  FunctionKeywords(String value) {
    this.keyword = value;
  }
}

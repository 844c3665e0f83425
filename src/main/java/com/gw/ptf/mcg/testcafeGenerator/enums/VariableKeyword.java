/*
 * Holds the JavaScript declaration keywords that VariableDeclarationStatement prepends, followed
 * by a space.
 */
package com.gw.ptf.mcg.testcafeGenerator.enums;

public enum VariableKeyword {
  VAR("var"),
  CONST("const"),
  LET("let");

  public final String keyword;

  VariableKeyword(String value) {
    this.keyword = value;
  }
}

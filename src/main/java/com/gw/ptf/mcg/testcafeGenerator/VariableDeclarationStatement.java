package com.gw.ptf.mcg.testcafeGenerator;

import com.google.gson.JsonElement;
import com.gw.ptf.mcg.testcafeGenerator.enums.VariableKeyword;

import java.lang.reflect.Array;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builder class for JavaSript variable declarations.
 */
public class VariableDeclarationStatement {

  private final String EMPTY_STRING = "";

  private final VariableKeyword variableKeyword;
  private final String variableIdentifier;
  private final Object variableValue;
  private final boolean valueIsStatement;

  /**
   * Default constructor for initializing variable keyword, variable identifier, variable value, and
   * if value is statement.
   *
   * @param builder Builder that is constructing variable declaration statement.
   */
  private VariableDeclarationStatement(final Builder builder) {
    this.variableIdentifier = builder.variableIdentifier;
    this.variableKeyword = builder.variableKeyword;
    this.variableValue = builder.variableValue;
    this.valueIsStatement = builder.valueIsStatement;
  }

  /**
   * Method assembles all variable declaration components to create complete variable declaration.
   *
   * @return Variable declaration with keyword (if applicable), variable identifier, and initial
   *     value (if applicable) as string.
   */
  public String createVariableDeclarationStatement() {
    // Parts are joined in the order keyword, identifier, initializer, semicolon. For example, LET
    // with "count" and 5 gives "let count = 5;", and no keyword and no value gives "count;".
    return setStatementKeyword() + variableIdentifier + setStatementEqualToValue() + ";";
  }

  public String getVariableIdentifier() {
    return variableIdentifier;
  }

  /**
   * Method checks if the variable declaration statement has an associated value and if so returns
   * formatted equals section.
   *
   * @return " = {value}" if variable value is present. Empty string otherwise.
   */
  private String setStatementEqualToValue() {
    // A null value means no initializer, so formatVariableValue only ever gets a non-null value.
    return variableValue != null ? " = " + formatVariableValue(variableValue) : EMPTY_STRING;
  }

  /**
   * Method checks if the variable declaration statement has an associated variable keyword and if so
   * returns the keyword and whitespace.
   *
   * @return '{variable keyword} ' if variable keyword is present. Empty string otherwise.
   */
  private String setStatementKeyword() {
    return variableKeyword != null ? variableKeyword.keyword + " " : EMPTY_STRING;
  }

  /**
   * Method provides correct formatting for variable value depending on value type.
   *
   * @param value Object that is the value to be set to a variable.
   * @return Variable value formatted based on what value is and if value is a statement.
   */
  private String formatVariableValue(Object value) {
    String formattedValue = value.toString();
    // Plain strings are single-quoted. Values set through the statement setters, such as "new
    // Foo()", are written verbatim.
    if (value instanceof String && !valueIsStatement) {
      formattedValue = String.format("'%s'", value);
    } else if (value.getClass().isArray()) {
      formattedValue = formatArrayVariable(value);
    } else if (value instanceof JsonElement) {
      formattedValue = formatJsonElementValue(value);
    }
    return formattedValue;
  }

  private String formatArrayVariable(final Object value) {
    // Only String[] elements are quoted. For example, {"a","b"} gives ['a','b'], an int array
    // {1,2} gives [1,2], and an empty array gives [].
    String valuesTemplate = value instanceof String[] ? "'%s'," : "%s,";
    StringBuilder builderArrayElementsAsString = new StringBuilder();
    int length = Array.getLength(value);
    for (int i = 0; i < length; i++) {
      builderArrayElementsAsString.append(String.format(valuesTemplate, Array.get(value, i)));
    }
    // Drop the trailing comma, if any element was written
    if (length > 0) {
      // Every element ends with a comma, so the last comma is always the final character.
      builderArrayElementsAsString.deleteCharAt(builderArrayElementsAsString.lastIndexOf(","));
    }
    return String.format("[%s]", builderArrayElementsAsString);
  }


  /**
   * Method updates {@param value} provided by adding space after colons, replacing double quotation
   * marks with single quotation marks, and adding space after commas.
   *
   * @param value Object that is to be formatted to include space after colons, replace double
   *              quotation marks with single quotation marks, and add a space after commas
   * @return Formatted string
   */
  private String formatJsonElementValue(final Object value) {
    String formattedValue = value.toString();
    // Always true when called from formatVariableValue.
    if (value instanceof JsonElement) {
      // string values are rewritten as single-quoted literals, their contents kept
      formattedValue = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|([:,])").matcher(formattedValue)
          .replaceAll(token -> Matcher.quoteReplacement(token.group(2) != null ? token.group(2) + " "
              : "'" + token.group(1).replace("\\\"", "\"").replace("'", "\\'") + "'"));
    }
    return formattedValue;
  }

  /**
   * Method returns builder for constructing variable declaration.
   *
   * @param variableIdentifier Name of variable to be declared.
   * @return VariableDeclarationStatment builder that includes variable identifier.
   */
  public static VariableDeclarationStatement.Builder builder(String variableIdentifier) {
    return new VariableDeclarationStatement.Builder(variableIdentifier);
  }

  /**
   * Builds variable declaration statement.
   */
  public static class Builder {

    private VariableKeyword variableKeyword;
    private final String variableIdentifier;
    private Object variableValue;
    private boolean valueIsStatement;

    /**
     * Variable name set per builder.
     *
     * @param variableIdentifier Name of variable to be declared.
     */
    Builder(final String variableIdentifier) {
      this.variableIdentifier = variableIdentifier;
    }

    /**
     * Method sets {@param keyword} as the variable keyword that will prefix variable identifier in
     * the variable declaration statement created.
     *
     * @param keyword Word that is prepended to variable identifier in variable declaration
     *                statement.
     * @return Current builder.
     */
    public Builder setVariableKeyword(final VariableKeyword keyword) {
      this.variableKeyword = keyword;
      return this;
    }

    /**
     * Method sets {@param value} as the value of the variable declaration statement variable.
     *
     * @param value Variable value to be set.
     * @return Current builder.
     */
    public Builder setInitialValueForVariable(final Object value) {
      // Leaves valueIsStatement as it was, so a string given after a statement setter is still
      // written unquoted.
      this.variableValue = value;
      return this;
    }

    /**
     * Method sets {@param statement} as the value of the variable declaration statement variable.
     *
     * @param statement Variable value to be set.
     * @return Current builder.
     */
    public Builder setInitialValueForVariableUsingStatement(final String statement) {
      this.variableValue = statement;
      this.valueIsStatement = true;
      return this;
    }

    /**
     * Method sets {@param object} as the value of the variable declaration statement variable set to
     * an instance of {@param object} .
     *
     * @param object Object to create new instance of.
     * @return Current builder.
     */
    public Builder setInitialValueToBeObjectInstance(final String object) {
      // "Foo" becomes "new Foo()". It is flagged as a statement so it is not quoted.
      this.variableValue = String.format("new %s()", object);
      this.valueIsStatement = true;
      return this;
    }

    /**
     * Method constructs a variable declaration statement.
     *
     * @return complete variable declaration statement as string.
     */
    public VariableDeclarationStatement build() {
      return new VariableDeclarationStatement(this);
    }
  }
}

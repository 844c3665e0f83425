/*
 * Formats a step expression as a JavaScript regex or a quoted string literal.
 */
package com.gw.ptf.mcg.testcafeGenerator;

public class CucumberExpression {
    private final String expression;
    private final boolean isRegularExpression;

    public CucumberExpression(String expression, boolean isRegularExpression) {
        this.expression = expression;
        this.isRegularExpression = isRegularExpression;
    }

    @Override
    public String toString() {
        // Backslashes are doubled before quotes are escaped, so the added escapes are not doubled
        // themselves: it's becomes 'it\'s'.
        return isRegularExpression ? String.format("/^%s$/", expression) : String.format("'%s'", expression.replace("\\", "\\\\").replace("'", "\\'"));
    }
}

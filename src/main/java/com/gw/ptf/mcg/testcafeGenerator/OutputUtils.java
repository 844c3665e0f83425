/*
 * Repeats newlines or an indent string a given number of times; negative counts give an empty
 * string.
 */
package com.gw.ptf.mcg.testcafeGenerator;

class OutputUtils {
    static String newLines(int numberToCreate) {
        return "\n".repeat(Math.max(0, numberToCreate));
    }

    static String indents(String baseIndent, int numberToCreate) {
        return String.valueOf(baseIndent).repeat(Math.max(0, numberToCreate));
    }
}

/*
 * Immutable name and label pair. toString prints the two values comma-separated on a new line
 * indented by four tabs, for nesting inside listing output.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

public class ActionButtons {

    private final String name;
    private final String label;

    public ActionButtons(String name, String label) {
        this.name = name;
        this.label = label;
    }

    @Override
    public String toString() {
        return System.lineSeparator() + "\t\t\t\t" + name + "," + label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}

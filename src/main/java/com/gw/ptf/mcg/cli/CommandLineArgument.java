/*
 * Describes one command-line option and builds the matching commons-cli Option. The option's help
 * text is the description followed by "(Required)." or "(Optional)." and any default value. The
 * support tag records which input parser the option belongs to.
 */
package com.gw.ptf.mcg.cli;

import com.gw.ptf.mcg.enums.InputSupport;

import java.util.Arrays;

import org.apache.commons.cli.Option;

public class CommandLineArgument {

    final String longName;
    final String description;
    final boolean isRequired;
    final boolean hasArgument;
    final String[] defaultValue;
    final int numberOfArgs;
    final InputSupport support;

    /**
     * defaultValue comes last as varargs, so leaving it out gives an empty array, which produces
     * no default text and an empty default.
     */
    CommandLineArgument(String longName, String description, boolean isRequired, boolean hasArgument, int numberOfArgs,
                        InputSupport support, String... defaultValue) {
        this.longName = longName;
        this.description = description;
        this.isRequired = isRequired;
        this.hasArgument = hasArgument;
        this.defaultValue = defaultValue;
        this.numberOfArgs = numberOfArgs;
        this.support = support;
    }

    public Option getOptionForArgument() {
        return Option.builder(null).longOpt(longName).required(isRequired).hasArg(hasArgument).desc(formatDescriptionForOption()).numberOfArgs(numberOfArgs).build();
    }

    private String formatDescriptionForOption() {
        String descriptionTemplate = "%s. %s %s ";
        // Example: description "The version", optional, default "10" gives "The version.
        // (Optional). Default value: '10'. ". The replace drops the period added after a
        // description that ends in a newline.
        return String.format(descriptionTemplate, description, generateIsRequiredText(), generateDefaultValueText()).replace("\n.", "\n");
    }

    public boolean isOnlyForPcfParser() {
        return support == InputSupport.PCF;
    }

    public boolean isOnlyForMetadataParser() {
        return support == InputSupport.METADATA;
    }

    private String generateLongNameHelpText() {
        String helpTemplate = "%s=<arg>";
        return hasArgument ? String.format(helpTemplate, longName) : longName;
    }

    private String generateIsRequiredText() {
        String requiredTemplate = "(%s).";
        return isRequired ? String.format(requiredTemplate, "Required") : String.format(requiredTemplate, "Optional");
    }

    private String generateDefaultValueText() {
        String helpTemplate = "Default value: '%s'.";
        return defaultValue.length > 0 ? String.format(helpTemplate, getDefaultValue()) : "";
    }

    public String getDefaultValue() {
        // Arrays.toString gives "[a, b]", so stripping the brackets yields "a, b". A single
        // default "10" gives "10", and no defaults give "".
        return Arrays.toString(defaultValue).replace("[", "").replace("]", "");
    }
}

/*
 * Picks an ExpectedInputType for a field from its datatype and identifier, and asks that type for
 * a random value. The two chooseExpectedInputType overloads apply the same rules to Datatype and
 * PCFDatatype: dates and numbers map directly, and strings or text are matched by identifier
 * against each constant's idMatchers. Anything else falls back to RANDOM_STRING.
 * generateRandomValue passes the fixed language and string-size bounds on to the chosen type.
 */
package com.gw.ptf.mcg.utils;

import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.ExpectedInputType;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.parser.pojos.metadata.AvailableValues;

import java.util.ArrayList;

public class RandomDataGenerator {

    /**
     * Length bounds passed to every ExpectedInputType.generateRandomValue call.
     */
    public static final int DEFAULT_MINIMUM_RANDOM_STRING_SIZE = 5;
    public static final int DEFAULT_MAXIMUM_RANDOM_STRING_SIZE = 20;

    public static final String language = "en-US";

    /**
     * This method returns a random value for an ExpectedInputType
     *
     * @param inputType the ExpectedInputType to generate a random value
     * @param availableValues the values available to choose from
     * @return String version of a random value
     */
    public static String generateRandomValue(ExpectedInputType inputType,
                                             final ArrayList<AvailableValues> availableValues) {
        // A null input type yields the empty string instead of delegating.
        String randomValue = "";

        if (inputType != null) {
            randomValue = inputType.generateRandomValue(language, availableValues, DEFAULT_MINIMUM_RANDOM_STRING_SIZE,
                    DEFAULT_MAXIMUM_RANDOM_STRING_SIZE);
        }

        return randomValue;
    }

    public static ExpectedInputType chooseExpectedInputType(final Datatype datatype, final String id) {
        // RANDOM_STRING stays the result for a null datatype, for datatypes that are neither date,
        // number, string nor text, and for string identifiers no matcher fits.
        ExpectedInputType matchedType = ExpectedInputType.RANDOM_STRING;

        if (datatype != null) {
            if (datatype == Datatype.DATE) {
                matchedType = ExpectedInputType.DATE;
            } else if (datatype == Datatype.NUMBER) {
                matchedType = ExpectedInputType.RANDOM_INT;
            } else if (isDataTypeString(datatype)) {
                // Constants are checked in declaration order and the first hit wins, so reordering
                // the enum can change which type an identifier gets.
                for (ExpectedInputType inputType : ExpectedInputType.values()) {
                    if (doesIdMatchersContainFieldDescriptor(inputType, id)) {
                        matchedType = inputType;
                        break;
                    }
                }
            }
        }

        return matchedType;
    }

    /**
     * Same rules as the Datatype overload, mapped onto PCFDatatype constants.
     */
    public static ExpectedInputType chooseExpectedInputType(final PCFDatatype datatype, final String id) {
        ExpectedInputType matchedType = ExpectedInputType.RANDOM_STRING;

        if (datatype != null) {
            if (datatype == PCFDatatype.PCFDATE) {
                matchedType = ExpectedInputType.DATE;
            } else if (datatype == PCFDatatype.PCFNUMBER) {
                matchedType = ExpectedInputType.RANDOM_INT;
            } else if (isDataTypeString(datatype)) {
                for (ExpectedInputType inputType : ExpectedInputType.values()) {
                    if (doesIdMatchersContainFieldDescriptor(inputType, id)) {
                        matchedType = inputType;
                        break;
                    }
                }
            }
        }

        return matchedType;
    }

    private static boolean doesIdMatchersContainFieldDescriptor(final ExpectedInputType inputType,
                                                                final String fieldDescriptor) {
        boolean doesContain = false;

        if (inputType.idMatchers != null) {
            for (String idMatcher : inputType.idMatchers) {
                // Only the identifier is lowercased, so a matcher containing an upper-case letter
                // can never match; e.g. "FirstName" becomes "firstname", which a matcher "name"
                // would fit.
                if (fieldDescriptor.toLowerCase().contains(idMatcher)) {
                    doesContain = true;
                    break;
                }
            }
        }

        return doesContain;
    }

    private static boolean isDataTypeString(final Datatype datatype) {
        boolean isString = false;

        if (datatype != null) {
            isString = datatype == Datatype.STRING || datatype == Datatype.TEXT;
        }

        return isString;
    }

    private static boolean isDataTypeString(final PCFDatatype datatype) {
        boolean isString = false;

        if (datatype != null) {
            isString = datatype == PCFDatatype.PCFSTRING || datatype == PCFDatatype.PCFTEXT;
        }

        return isString;
    }

}

/*
 * Maps the framework names users type to constants. Lookup is exact and case-sensitive, so
 * "Selenium" fails. The text helper lists the accepted names, one per line after a leading
 * newline.
 */
package com.gw.ptf.mcg.enums;

import java.util.Arrays;
import java.util.NoSuchElementException;

public enum OutputFramework {

    SELENIUM("selenium"),
    TESTCAFE("testcafe"),
    ;

    public final String name;
    OutputFramework(String name) {
        this.name = name;
    }

    public static OutputFramework outputFrameworkFromString(String value) throws NoSuchElementException {
        return Arrays.stream(OutputFramework.values())
                .filter(x -> x.name.equals(value))
                .findFirst()
                .orElseThrow();
    }

    public static String generateListOfOutputFrameworksText(){
        StringBuilder text = new StringBuilder();
        text.append("\n");
        Arrays.stream(OutputFramework.values()).forEach(x -> text.append(String.format("%s\n",x.name)));
        return text.toString();
    }
}

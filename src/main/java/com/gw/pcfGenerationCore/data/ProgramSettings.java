/*
 * Immutable bundle of one program's name, its acronym in both cases, the name with a lower-case
 * first letter and its root PCF classes. For example, "PolicyCenter" with "Pc" gives "PC", "pc"
 * and "policyCenter". The getters are protected, so code outside this package, other than
 * subclasses, reads these values through Configuration.
 */
package com.gw.pcfGenerationCore.data;

import org.apache.commons.lang3.StringUtils;

/**
 * Class used to define all the settings for a given program
 */
public class ProgramSettings {

    private final String program;
    private final String programAcronymUpper;
    private final String programAcronymLower;
    private final String programLowerFirst;
    private final Class<?>[] rootPcfClasses;

    public ProgramSettings(String program, String programAc, Class<?>[] rootPcfClasses) {
        this.programAcronymLower = programAc.toLowerCase();
        this.programAcronymUpper = programAc.toUpperCase();
        this.program = program;
        this.programLowerFirst = StringUtils.uncapitalize(this.program);
        // The array is stored as given and returned as is by the getter.
        this.rootPcfClasses = rootPcfClasses;
    }

    protected String getProgram() {
        return this.program;
    }

    protected String getProgramAcronymUpper() {
        return this.programAcronymUpper;
    }

    protected String getProgramAcronymLower() {
        return this.programAcronymLower;
    }

    protected String getProgramLowerFirst() { return this.programLowerFirst; }

    protected Class<?>[] getRootPcfClasses() {
        return this.rootPcfClasses;
    }

}

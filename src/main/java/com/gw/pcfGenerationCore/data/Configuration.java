/*
 * Holds the single process-wide configuration: a version string, an output directory and a set of
 * ProgramSettings keyed by lower-case acronym, plus which program is current. It is created
 * through the chained builder, whose last step runs the private constructor, which stores itself
 * as the static instance that getInstance returns. Callers step through programs with nextProgram,
 * which drives the inner iterator over a copy of the keys and swaps currentProgram. Every program
 * getter reads whichever program was last selected.
 */
package com.gw.pcfGenerationCore.data;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public class Configuration {
    /**
     * Set only by the constructor, so a later build replaces it; getInstance throws until the
     * first build.
     */
    private static Configuration INSTANCE;

    /**
     * Null until the first nextProgram call, so the program getters below need that call first.
     */
    private ProgramSettings currentProgram;
    private final String isVersion;
    private final File outDir;
    private final Map<String, ProgramSettings> programs;
    private final ProgramIterator programIterator;

    public static final String POLICY_CENTER = "PolicyCenter";
    public static final String CLAIM_CENTER = "ClaimCenter";
    public static final String BILLING_CENTER = "BillingCenter";
    public static final String CONTACT_MANAGER = "ContactManager";

    public static final String POLICY_CENTER_AC = "pc";
    public static final String CLAIM_CENTER_AC = "cc";
    public static final String BILLING_CENTER_AC = "bc";
    public static final String CONTACT_MANAGER_AC = "cm";

    private Configuration(String version, String outputDir, List<ProgramSettings> programSettings) {
        this.isVersion = version;
        this.outDir = new File(outputDir);
        this.programs = new HashMap<>();

        for (ProgramSettings setting : programSettings) {
            // Keyed by lower-case acronym, so two settings whose acronyms differ only in case
            // leave only the later one in the map.
            this.programs.put(setting.getProgramAcronymLower(), setting);
        }
        // Must come after the loop: the iterator copies the key set in its own constructor, so
        // building it earlier would capture an empty map.
        this.programIterator = new ProgramIterator();

        Configuration.INSTANCE = this;
    }

    public static Configuration getInstance() {
        if (Configuration.INSTANCE == null) {
            throw new IllegalStateException("Error: Configuration has not been initialized. Call Configuration.builder() to set up the Configuration.");
        }
        return Configuration.INSTANCE;
    }

    /**
     * Unknown codes only print an error and keep the current program; the iterator calls this only
     * with keys taken from the map.
     */
    private Configuration setCurrentProgram(String appCode) {
        if (programs.containsKey(appCode)) {
            currentProgram = programs.get(appCode);
        } else {
            System.out.printf("ERROR: App Code: \"%s\" was not found. Current program has not been changed.\n", appCode);
        }
        return Configuration.INSTANCE;
    }

    /**
     * Iterates over programs one-by-one
     * @return Returns true if there is another program, false otherwise
     */
    public boolean nextProgram() {
        // Advancing also switches currentProgram, because next() calls setCurrentProgram. With two
        // keys the calls return true, true, false, and the false call rewinds the index so the
        // following call selects the first key again.
        if (programIterator.hasNext()) {
            programIterator.next();
            return true;
        }
        programIterator.index = -1; // start over for the next pass
        return false;
    }

    public String getProgram() {
        return currentProgram.getProgram();
    }

    public String getProgramAcronym() {
        return currentProgram.getProgramAcronymUpper();
    }

    public String getProgramAcronymLower() {
        return currentProgram.getProgramAcronymLower();
    }

    public String getProgramLowerFirst() { return currentProgram.getProgramLowerFirst(); }

    /**
     * Builds a new stream over the current program's root classes on each call.
     */
    public Stream<Class<?>> getProgramRootPcfClasses() {
        return Arrays.stream(currentProgram.getRootPcfClasses());
    }

    public String getIsVersion() {
        return this.isVersion;
    }

    public File getOutputDirectory() {
        return this.outDir;
    }

    public String getPcfTestPackage() {
        return "pcftest";
    }

    public static Configuration.Version builder() {
        // Curried lambdas give the chain builder().version(v).outputDir(d).programsSettings(list);
        // nothing is built until the last call.
        return version -> outputDir -> programsSettings -> { // this is calling Builder class
            return Builder.build(version, outputDir, programsSettings);
        };
    }

    /**
     * Manages how configuration instance is instantiated
     */
    public static class Builder {

        /**
         * Relies on the constructor storing itself in INSTANCE and returns that instance.
         */
        public static Configuration build(String version, String outDir, List<ProgramSettings> programsSettings) {
            new Configuration(version, outDir, programsSettings);
            return Configuration.INSTANCE;
        }

    }

    // Builder Interfaces to initialize Configuration instance
    // these interfaces enable method chaining when instantiating a Configuration object
    @FunctionalInterface public interface Version { OutputDir version(String version); }
    @FunctionalInterface public interface OutputDir { Programs outputDir(String outputDir); }
    @FunctionalInterface public interface Programs { Configuration programsSettings(List<ProgramSettings> programsSettings); }

    /**
     * Walks a fixed array of the program keys in the map's iteration order; index points at the
     * key last returned, or -1 before the first.
     */
    private class ProgramIterator implements Iterator<String> {
        private int index;
        private final String[] programKeys;

        private ProgramIterator() {
            this.programKeys = programs.keySet().toArray(new String[0]);
            this.index = -1;
        }

        @Override
        public boolean hasNext() {
            // With three keys this is true while index is -1, 0 or 1.
            return this.index < this.programKeys.length - 1;
        }

        /**
         * Moves to next program in the iteration
         * @return Returns the next app code assigned to program
         */
        @Override
        public String next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            this.index++;

            // Changes the configuration's current program as well as the position.
            setCurrentProgram(this.programKeys[this.index]);

            return this.programKeys[this.index];
        }
    }

}

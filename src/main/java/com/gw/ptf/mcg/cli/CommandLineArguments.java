/*
 * Parses the tool's command line into public fields using commons-cli, in up to two passes. First,
 * every "--" name is checked against all known names, and a help-only pass detects --help and the
 * cleanup task. Then either the cleanup option set fills the task and three delete locations, or
 * the run option set fills every field. In a run, exactly one of source or pcfOption must be
 * given, and absent options take the defaults from their definitions. The root and feature output
 * defaults depend on the output framework and the input type, so the framework is resolved before
 * them.
 */
package com.gw.ptf.mcg.cli;

import com.gw.ptf.mcg.enums.IgniteTask;
import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.environments.TestEnvironments;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.apache.commons.cli.AlreadySelectedException;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.lang3.StringUtils;

import static com.gw.ptf.mcg.enums.IgniteTask.CLEANUP_GENERATED_SOURCE_CODE;
import static com.gw.ptf.mcg.enums.InputSupport.ALL;
import static com.gw.ptf.mcg.enums.InputSupport.METADATA;
import static com.gw.ptf.mcg.enums.InputSupport.PCF;
import static com.gw.ptf.mcg.enums.OutputFramework.TESTCAFE;

public class CommandLineArguments {

    private final String SOURCE_CLI_ARG_LONG_NAME = "source";
    private final String LOB_NAME = "lob";
    private final String TASK_CLI_ARG_LONG_NAME = "task";
    private final String FRAMEWORK_CLI_ARG_LONG_NAME = "framework";
    private final String PROJECT_ROOT_CLI_ARG_LONG_NAME = "projectRootLocation";
    private final String FEATURE_OUTPUT_CLI_ARG_LONG_NAME = "featureFileOutputLocation";
    private final String STEPS_CLI_ARG_LONG_NAME = "steps";
    private final String PAGES_CLI_ARG_LONG_NAME = "pages";
    private final String HELP_CLI_ARG_LONG_NAME = "help";
    private final String PCF_LOCATION_CLI_ARG_LONG_NAME = "pcfLocation";
    private final String PCF_VERSION_CLI_LONG_NAME = "version";
    private final String PCF_OPTION_CLI_LONG_NAME = "pcfOption";
    private final String PAGE_OBJECT_FILENAME_SUFFIX_LONG_NAME = "pageObjectFilesSuffix";

    /**
     * Maps a pcfOption value to its default output folder name; any other value gives an empty
     * folder name in getDefaultOutputFolderNameForSourceType.
     */
    static HashMap<String, String> DEFAULT_FOLDER_NAMES_FOR_INPUT_TYPE = new HashMap<String, String>() {
        {
            put("pc", "policysolutions");
            put("cc", "claimsolutions");
            put("bc", "billingsolutions");
            put("cm", "contactsolutions");
        }
    };

    /**
     * Option definitions for a normal run; trailing strings are the defaults used when an option
     * is absent. generateOptions moves the source and pcfOption entries into a required, mutually
     * exclusive group.
     */
    private final List<CommandLineArgument> possibleArguments = Arrays.asList(
            new CommandLineArgument(SOURCE_CLI_ARG_LONG_NAME, "Specify the URL or System location with the metadata which describes the UI", true, true, 1, METADATA),
            new CommandLineArgument(LOB_NAME, "Specify the LOB unless the one extracted from metadata is to be used", false, true, 1, METADATA),
            new CommandLineArgument(TASK_CLI_ARG_LONG_NAME, "Specify the Codegen task to run. The list of tasks are:" + IgniteTask.listTaskNames(ALL), true, true, 1, ALL),
            new CommandLineArgument(PROJECT_ROOT_CLI_ARG_LONG_NAME, "Specify the root package where to put generated class files", false, true, 1, ALL),
            new CommandLineArgument(FEATURE_OUTPUT_CLI_ARG_LONG_NAME, "Specify the package where to put generated files", false, true, 1, ALL),
            new CommandLineArgument(STEPS_CLI_ARG_LONG_NAME, "The location under 'classOutputLocation' where to put generated step files", false, true, 1, ALL, "steps"),
            new CommandLineArgument(PAGES_CLI_ARG_LONG_NAME, "The location under 'classOutputLocation' where to put generated page files", false, true, 1, ALL, "pages"),
            new CommandLineArgument(FRAMEWORK_CLI_ARG_LONG_NAME, "What framework to output the generated code as. The available frameworks are:" + OutputFramework.generateListOfOutputFrameworksText(), false, true, 1, ALL, "testcafe"),
            new CommandLineArgument(PCF_LOCATION_CLI_ARG_LONG_NAME, "The location of the PCF source jars", false, true, 1, PCF),
            new CommandLineArgument(PCF_VERSION_CLI_LONG_NAME, "The version of xCenter where PCF files are located", false, true, 1, PCF, "10"),
            new CommandLineArgument(PCF_OPTION_CLI_LONG_NAME, "The xCenter application from which the tool should be run against", true, true, 1, PCF),
            new CommandLineArgument(PAGE_OBJECT_FILENAME_SUFFIX_LONG_NAME, "Suffix for Page Object file name", false, true, 1, ALL)


    );

    /**
     * Definitions used when the cleanup task is detected. None has a default, so an absent
     * location comes back as an empty string.
     */
    private final List<CommandLineArgument> possibleCleanupArguments = Arrays.asList(
            new CommandLineArgument(TASK_CLI_ARG_LONG_NAME, "Specify the Codegen task to run. The list of tasks are:" + IgniteTask.listTaskNames(ALL), true, true, 1, ALL),
            new CommandLineArgument(STEPS_CLI_ARG_LONG_NAME, "The location where to delete step files from", false, true, 1, ALL),
            new CommandLineArgument(PAGES_CLI_ARG_LONG_NAME, "The location  where to delete page files from", false, true, 1, ALL),
            new CommandLineArgument(FEATURE_OUTPUT_CLI_ARG_LONG_NAME, "The location where to delete feature files from", false, true, 1, ALL)
    );

    /**
     * Takes no value; checkIsHelpOrCleanup parses it alone before either the run or the cleanup
     * option set.
     */
    private final CommandLineArgument helpArgument = new CommandLineArgument(HELP_CLI_ARG_LONG_NAME, "Display help for command", false, false, 0, ALL);

    public String metadataSource;
    public String lob;
    public String taskType;
    public OutputFramework outputFramework;
    public String classFilesRootOutputPackage;
    public String pagesLocation;
    public String stepsLocation;
    public String featureFileOutputPath;
    public String pcfLocation;
    public String pcfVersion;
    public String pcfOption;
    public boolean isHelp;
    public boolean isCleanup;
    public  String pageObjectFilesSuffix;
    /**
     * Result of the run or cleanup pass. getArgFromCommandLine reads from it, so it must be
     * assigned before any field is filled.
     */
    CommandLine commandLine;

    public CommandLineArguments(String[] args) throws ParseException {
        processArguments(args);

    }

    /**
     * Empty source and pcfOption make both isParserSource checks false without parsing; all other
     * fields stay at their defaults (null or false).
     */
    public CommandLineArguments() {
        this.metadataSource = "";
        this.taskType = "";
        this.pcfOption="";

    }

    public boolean isParserSourceMetadata() {
        return !metadataSource.isEmpty();
    }

    public boolean isParserSourcePcf() {
        return !pcfOption.isEmpty();
    }


    public boolean isTestCafeOutput() {
        return outputFramework == TESTCAFE;
    }

    /**
     * Uses the same message shape as a missing required option, naming both input options, for
     * callers that find no input source.
     */
    public String generateMissingSourceHelpMessage() {
        return generateMissingRequiredValueError(String.format("%s, %s", SOURCE_CLI_ARG_LONG_NAME, PCF_OPTION_CLI_LONG_NAME));
    }

    public String generateMissingRequiredValueError(String requiredOptions) {
        return String.format("Missing required option: %s. Option is required to run Ignite.", requiredOptions);
    }


    /**
     * Names are validated before any parsing. Cleanup wins over help: if both are present, the
     * cleanup pass still runs. Help alone returns with the run fields left null, so callers must
     * check isHelp before using them.
     */
    private void processArguments(String[] commandLineArguments) throws ParseException {
        checkArgumentsAreValid(commandLineArguments);
        checkIsHelpOrCleanup(commandLineArguments);
        if (isCleanup) {
            processApplicationRunArgumentsForCleanup(commandLineArguments);
        } else {
            if (isHelp) {
                return;
            } else {
                processApplicationRunArguments(commandLineArguments);
            }
        }

    }

    private void checkArgumentsAreValid(String[] commandLineArguments) {
        // Only tokens containing "--" are checked, and every "--" is stripped. For example,
        // "--steps" becomes "steps" and is accepted, but "--steps=dir" becomes "steps=dir", which
        // matches no name and throws, so a value must be a separate token.
        String[] arguments = Arrays.stream(commandLineArguments).filter(argument -> argument.contains("--")).map(argument -> argument.replace("--", "")).toArray(String[]::new);
        String[] helpArgs = getHelpArguments().toArray(new String[0]);
        String[] possibleArguments = getPossibleArguments().toArray(new String[0]);
        String[] possibleCleanupArguments = getPossibleCleanupArguments().toArray(new String[0]);
        // Union of the help, run and cleanup names; names in both the run and cleanup lists appear
        // twice, which does not affect contains.
        String[] allArguments = Stream.of(helpArgs, possibleArguments, possibleCleanupArguments).flatMap(Arrays::stream).toArray(String[]::new);
        for (String s : arguments) {
            if (!Arrays.asList(allArguments).contains(s)) {
                String invalidArgumentError = String.format("%s is not a valid argument!", s);
                throw new IllegalArgumentException(invalidArgumentError);
            }
        }
    }

    private List<String> getPossibleArguments() {
        List<String> possibleArgs = new ArrayList<>();
        for (CommandLineArgument possibleArg : possibleArguments) {
            possibleArgs.add(possibleArg.longName);
        }
        return possibleArgs;
    }

    private List<String> getPossibleCleanupArguments() {
        List<String> possibleCleanupArgs = new ArrayList<>();
        for (CommandLineArgument possibleCleanArg : possibleCleanupArguments) {
            possibleCleanupArgs.add(possibleCleanArg.longName);
        }
        return possibleCleanupArgs;
    }

    private List<String> getHelpArguments() {
        return Collections.singletonList(helpArgument.longName);
    }

    /**
     * Defaults come from the cleanup list, so any option left out becomes "".
     */
    private void processApplicationRunArgumentsForCleanup(String[] commandLineArguments) throws ParseException {
        commandLine = generateCommandLine(generateCleanupOptions(), commandLineArguments);
        taskType = getArgFromCommandLine(TASK_CLI_ARG_LONG_NAME, possibleCleanupArguments);
        stepsLocation = getArgFromCommandLine(STEPS_CLI_ARG_LONG_NAME, possibleCleanupArguments);
        pagesLocation = getArgFromCommandLine(PAGES_CLI_ARG_LONG_NAME, possibleCleanupArguments);
        featureFileOutputPath = getArgFromCommandLine(FEATURE_OUTPUT_CLI_ARG_LONG_NAME, possibleCleanupArguments);

    }

    /**
     * The framework is resolved first because the root and feature defaults depend on it.
     * pcfOption is also read before processRootLocationArgument, since the default root path
     * checks it through isParserSourcePcf.
     */
    private void processApplicationRunArguments(String[] commandLineArguments) throws ParseException {
        commandLine = generateCommandLine(generateOptions(), commandLineArguments);
        processOutputFrameworkArgument();
        processTestEnvVariables();
        metadataSource = getArgFromCommandLine(SOURCE_CLI_ARG_LONG_NAME, possibleArguments);
        lob = getArgFromCommandLine(LOB_NAME, possibleArguments);
        pcfOption = getArgFromCommandLine(PCF_OPTION_CLI_LONG_NAME, possibleArguments);
        taskType = getArgFromCommandLine(TASK_CLI_ARG_LONG_NAME, possibleArguments);
        classFilesRootOutputPackage = processRootLocationArgument();
        featureFileOutputPath = processFeaturesLocationArgument();
        stepsLocation = getArgFromCommandLine(STEPS_CLI_ARG_LONG_NAME, possibleArguments);
        pagesLocation = getArgFromCommandLine(PAGES_CLI_ARG_LONG_NAME, possibleArguments);
        pcfLocation = getArgFromCommandLine(PCF_LOCATION_CLI_ARG_LONG_NAME, possibleArguments);
        pcfVersion = getArgFromCommandLine(PCF_VERSION_CLI_LONG_NAME, possibleArguments);
        pageObjectFilesSuffix = getArgFromCommandLine(PAGE_OBJECT_FILENAME_SUFFIX_LONG_NAME, possibleArguments);

    }

    /**
     * Only --help is defined here, and parsing stops at the first unknown token. That token and
     * everything after it go to the arg list, which is why the cleanup task name, given as the
     * value of "--task", and a "--help" placed after other options are both looked for there. The
     * task name must match exactly.
     */
    private void checkIsHelpOrCleanup(String[] commandLineArguments) throws ParseException {
        CommandLine helpCommandLine = generateCommandLine(generateHelpOptions(), commandLineArguments);
        isCleanup = helpCommandLine.getArgList().contains(CLEANUP_GENERATED_SOURCE_CODE.name);
        isHelp = helpCommandLine.hasOption(HELP_CLI_ARG_LONG_NAME) || helpCommandLine.getArgList().contains("--" + HELP_CLI_ARG_LONG_NAME);
    }

    private CommandLine generateCommandLine(Options options, String[] commandLineArguments) throws ParseException {
        CommandLineParser parser = new DefaultParser();
        CommandLine commandLine;
        try {
            // The true flag (stopAtNonOption) makes unknown tokens end option parsing instead of
            // throwing; checkArgumentsAreValid has already rejected unknown "--" names.
            commandLine = parser.parse(options, commandLineArguments, true);
        } catch (MissingOptionException ex) {
            // The library's message is replaced by the tool's own, listing the missing option
            // names.
            throw new ParseException(generateMissingRequiredValueError(parseMissingOptionsFromExceptionMessage(ex)));
        } catch (AlreadySelectedException ex) {
            String twoInputTypesSelectedError = String.format("Both %s and %s selected. The input can only be from a metadata source or a PCF source, not both.", SOURCE_CLI_ARG_LONG_NAME, PCF_OPTION_CLI_LONG_NAME);
            throw new ParseException(twoInputTypesSelectedError);
        }
        return commandLine;
    }

    /**
     * A plain entry is added as its string form followed by the delimiter. A group adds all its
     * option names joined by the delimiter. The final trailing delimiter is then stripped, so one
     * missing option "task" gives just "task".
     */
    private String parseMissingOptionsFromExceptionMessage(MissingOptionException exception) {
        List<?> missingOptionsList = exception.getMissingOptions();
        String delimiterBetweenOptions = ", ";
        StringBuilder parsedMissingOptions = new StringBuilder();
        for (Object option : missingOptionsList) {
            if (option instanceof OptionGroup) {
                OptionGroup og = (OptionGroup) option;
                String optionGroupEntries = String.join(delimiterBetweenOptions, og.getNames());
                parsedMissingOptions.append(optionGroupEntries);
            } else {
                parsedMissingOptions.append(option.toString());
                parsedMissingOptions.append(delimiterBetweenOptions);
            }
        }
        return StringUtils.removeEnd(parsedMissingOptions.toString(), delimiterBetweenOptions);
    }

    /**
     * Help lists the run options plus --help; cleanup definitions are not shown separately. A
     * width of 1000 keeps each description on one line, and the final true prints an automatic
     * usage line.
     */
    public String generateHelpMessage() {
        HelpFormatter formatter = new HelpFormatter();
        Options combinedOptions = generateOptions();
        generateHelpOptions().getOptions().forEach(combinedOptions::addOption);
        StringWriter out = new StringWriter();
        PrintWriter pw = new PrintWriter(out);
        formatter.printHelp(pw, 1000, "ignite", "\n", combinedOptions, formatter.getLeftPadding(), formatter.getDescPadding(), "\nSee documentation for more help.", true);
        pw.flush();
        return out.toString();
    }

    public void printHelpMessage() {
        System.out.println(generateHelpMessage());
    }

    /**
     * Re-reads the raw value so the message shows what was typed; e.g. "--framework foo" gives
     * "'foo' is not valid value for 'framework' argument".
     */
    private String generateInvalidValueForParameterErrorMessage(String parameter) {
        String value = getArgFromCommandLine(parameter, possibleArguments);
        return String.format("Invalid argument value. '%s' is not valid value for '%s' argument", value, parameter);
    }

    /**
     * The group is required and allows one selection. Neither source nor pcfOption therefore gives
     * MissingOptionException, and both give AlreadySelectedException. Adding the group to Options
     * clears the members' own required flags, so only the group rule applies.
     */
    private Options generateOptions() {
        OptionGroup sourceAndPcfOptionParameters = new OptionGroup();
        sourceAndPcfOptionParameters.setRequired(true);
        Options options = new Options();
        possibleArguments.forEach(argument -> {
            if (!argument.longName.equals(PCF_OPTION_CLI_LONG_NAME) && !argument.longName.equals(SOURCE_CLI_ARG_LONG_NAME)) {
                options.addOption(argument.getOptionForArgument());
            } else {
                sourceAndPcfOptionParameters.addOption(argument.getOptionForArgument());
            }
        });
        options.addOptionGroup(sourceAndPcfOptionParameters);
        return options;
    }

    private Options generateCleanupOptions() {
        Options options = new Options();
        possibleCleanupArguments.forEach(argument -> options.addOption(argument.getOptionForArgument()));
        return options;
    }

    private Options generateHelpOptions() {
        Options options = new Options();
        return options.addOption(helpArgument.getOptionForArgument());
    }


    private String getArgFromCommandLine(String longName, List<CommandLineArgument> possibleArguments) {

        // The default comes from the list passed in, so one name can default differently per pass;
        // e.g. steps defaults to "steps" in a run but to "" in cleanup.
        return commandLine.getOptionValue(longName, getDefaultValueForArgument(longName, possibleArguments));
    }

    /**
     * An unknown name gives ""; if a name appeared more than once, the last match would win.
     */
    private String getDefaultValueForArgument(String longName, List<CommandLineArgument> possibleArguments) {
        String defaultValue = "";
        for (CommandLineArgument argument : possibleArguments) {
            if (argument.longName.equals(longName)) {
                defaultValue = argument.getDefaultValue();
            }
        }
        return defaultValue;
    }

    /**
     * A NoSuchElementException from the framework lookup is rethrown as ParseException naming the
     * bad value and the option.
     */
    private void processOutputFrameworkArgument() throws ParseException {
        String frameworkArgValue;
        try {
            frameworkArgValue = getArgFromCommandLine(FRAMEWORK_CLI_ARG_LONG_NAME, possibleArguments);
            outputFramework = OutputFramework.outputFrameworkFromString(frameworkArgValue);
        } catch (NoSuchElementException wrongArgument) {
            throw new ParseException(generateInvalidValueForParameterErrorMessage(FRAMEWORK_CLI_ARG_LONG_NAME));
        }
    }

    private void processTestEnvVariables() {
        TestEnvironments.setTestEnvVariables();
    }

    /**
     * classFilesRootOutputPackage is still null on a fresh parse, so the command-line value is
     * read. The framework is resolved here if not yet set because the default path depends on it.
     */
    private String processRootLocationArgument() throws ParseException {
        String rootLocationArgValue = "";
        if (classFilesRootOutputPackage == null) {
            rootLocationArgValue = getArgFromCommandLine(PROJECT_ROOT_CLI_ARG_LONG_NAME, possibleArguments);
        }
        if (outputFramework == null) {
            processOutputFrameworkArgument();
        }
        // An absent option and one given as an empty string both fall back to the derived default.
        return rootLocationArgValue.isEmpty() ? getDefaultRootOutputValue() : rootLocationArgValue;
    }

    private String getDefaultRootOutputValue() {
        // Examples: not TestCafe with pcfOption "pc" gives "com.gw.shared.policysolutions", and
        // with metadata "com.gw.shared.consumerapp". TestCafe with PCF gives the bare folder
        // "policysolutions", and TestCafe with metadata "tests/consumerapp".
        String outputTypeRoot = !isTestCafeOutput() ? "com.gw.shared" : isParserSourcePcf() ? "" : "tests/";
        return outputTypeRoot + getDefaultOutputFolderNameForSourceType();
    }

    private String getDefaultOutputFolderNameForSourceType() {
        // TestCafe paths use slashes and no separator before the folder, while the package form
        // needs a dot after "com.gw.shared".
        String filePathSeparator = isTestCafeOutput() ? "" : ".";
        // An unmapped pcfOption gives an empty folder, so a non-TestCafe root ends in a bare dot,
        // e.g. "com.gw.shared.".
        String folderName = isParserSourcePcf() ?  DEFAULT_FOLDER_NAMES_FOR_INPUT_TYPE.getOrDefault(pcfOption, "") : "consumerapp";
        return filePathSeparator + folderName;
    }

    /**
     * Same flow as processRootLocationArgument: read the option if the field is unset, make sure
     * the framework is resolved, and fall back to the derived default when empty.
     */
    private String processFeaturesLocationArgument() throws ParseException {
        String featuresLocationArgValue = "";
        if (featureFileOutputPath == null) {
            featuresLocationArgValue = getArgFromCommandLine(FEATURE_OUTPUT_CLI_ARG_LONG_NAME, possibleArguments);
        }
        if (outputFramework == null) {
            processOutputFrameworkArgument();
        }
        return featuresLocationArgValue.isEmpty() ? getDefaultFeaturesOutputLocation() : featuresLocationArgValue;
    }

    private String getDefaultFeaturesOutputLocation() {
        // Gives "tests/ConsumerApp/bddTests/features" for TestCafe and
        // "src/main/resources/consumerapp/features" otherwise, whatever the input type.
        String outputTypeRoot = isTestCafeOutput() ? "tests/ConsumerApp/bddTests" : "src/main/resources/consumerapp";
        return outputTypeRoot + "/features";
    }
}

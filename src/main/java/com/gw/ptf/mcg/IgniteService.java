/*
 * Reads the command line and sends it to one of three flows: cleanup with a yes/no prompt,
 * metadata processing through MCGOperation, or PCF processing through PCFOperation. Each
 * processing flow builds its operation from the parsed arguments and turns the task string into an
 * IgniteTask. It then runs parseSource before the output steps for that task. Argument parse
 * errors are reported together with the help text.
 */
package com.gw.ptf.mcg;

import com.gw.ptf.mcg.cli.CommandLineArguments;
import com.gw.ptf.mcg.enums.IgniteTask;

import java.io.IOException;
import java.util.Arrays;
import java.util.Scanner;

import org.apache.commons.cli.ParseException;

/**
 * Entry point for MCG, used to generate pages, compiled page objects, step
 * classes and feature files
 */
public class IgniteService {

    public static void main(String[] args) throws IOException, ClassNotFoundException {
        
        // Created before the try so the catch block still has an object on which to print help
        // when parsing the real arguments throws.
        CommandLineArguments commandLineArguments = new CommandLineArguments();
        try {
            commandLineArguments = new CommandLineArguments(args);
            // Checks run in order: help wins over cleanup, cleanup over a metadata source, and a
            // metadata source over a PCF source.
            if (commandLineArguments.isHelp) {
                commandLineArguments.printHelpMessage();
            } else if (commandLineArguments.isCleanup) {
                performCleanupOperation(commandLineArguments);
            } else if (commandLineArguments.isParserSourceMetadata()) {
                performMCGOperation(commandLineArguments);
            } else if (commandLineArguments.isParserSourcePcf()) {
                performPCFOperation(commandLineArguments);
            } else {
                System.err.println(commandLineArguments.generateMissingSourceHelpMessage());
            }
        } catch (ParseException ex) {
            // The raw arguments are echoed with the parser's message, then help is printed from
            // the default-built object.
            System.out.println("ERROR: Unable to parse command-line arguments" + Arrays.toString(args) +
                     " due to: " + ex.getMessage());
            commandLineArguments.printHelpMessage();
        }
    }

    private static void performCleanupOperation(CommandLineArguments commandLineArguments) throws IOException {
        CleanupOperation cleanupOperation = new CleanupOperation(commandLineArguments.stepsLocation, 
                commandLineArguments.pagesLocation, commandLineArguments.featureFileOutputPath);
        System.out.println("Cleanup of generated source code");
        System.out.println("Would you like to delete generated source files? (y/n)");
        final Scanner userInput = new Scanner(System.in);
        String userResponse = userInput.nextLine();
        // Only "y" in either case confirms; "yes" or any other answer cancels. nextLine throws
        // NoSuchElementException if no line remains on standard input.
        if (userResponse.equalsIgnoreCase("y")) {
            cleanupOperation.deleteBackupFilesDirectory();
            cleanupOperation.deleteSteps();
            cleanupOperation.deletePages();
            cleanupOperation.deleteFeatureFiles();
        } else {
            System.out.println("Deletion not executed");
        }
    }

    private static void performPCFOperation(CommandLineArguments commandLineArguments)
            throws IOException, ClassNotFoundException {
        PCFOperation pcfOperation = new PCFOperation(commandLineArguments.pcfLocation, commandLineArguments.taskType, 
            commandLineArguments.outputFramework, commandLineArguments.pcfOption,
            commandLineArguments.classFilesRootOutputPackage, commandLineArguments.pagesLocation,
            commandLineArguments.pcfVersion, commandLineArguments.pageObjectFilesSuffix);
        // The same task string already given to the constructor is parsed again here to choose the
        // steps.
        IgniteTask task = IgniteTask.parseTaskFromString(commandLineArguments.taskType);
        switch (task) {
        // No break here: the flat-file task falls through into page-object generation, so that
        // path parses the source twice and produces both outputs.
        case GENERATE_FLAT_FILE:
                System.out.println("Generating Flat File");
                pcfOperation.parseSource();
                pcfOperation.createFlatFile();
                //NOTE: Page Objects will now be generated
        case GENERATE_PTF_PAGE_OBJECTS:
                System.out.println("Generating PTF Page Object Files from PCF pages for: " + commandLineArguments.pcfOption);
                pcfOperation.parseSource();
                pcfOperation.generateGTUIPageObjectFiles();
                break;
        case LIST_AVAILABLE_PAGES:
                System.out.println("Displaying list of Page Classes identified from PCF files");
                pcfOperation.parseSource();
                pcfOperation.printNamesOfCreatedPageClasses();
                break;
        // Tasks with no PCF case, such as GENERATE_PTF_STEPS or GENERATE_E2E_TEST, land here.
        default:
                System.out.println(IgniteTask.generateInvalidPcfInputTaskError());
                break;
        }
    }

    private static void performMCGOperation(CommandLineArguments commandLineArguments) throws IOException {
        MCGOperation mcgOperation = new MCGOperation(commandLineArguments.metadataSource, commandLineArguments.lob,
                commandLineArguments.taskType, commandLineArguments.outputFramework,
                commandLineArguments.classFilesRootOutputPackage, commandLineArguments.pagesLocation,
                commandLineArguments.stepsLocation, commandLineArguments.featureFileOutputPath, commandLineArguments.pageObjectFilesSuffix);
        // Metadata is retrieved before the task is parsed, so it is fetched even when the task
        // turns out to be invalid.
        runRetrieveMetaData(mcgOperation, commandLineArguments.metadataSource);
        IgniteTask task = IgniteTask.parseTaskFromString(commandLineArguments.taskType);
        switch (task) {
        case GENERATE_FLAT_FILE:
                System.out.println("Generating Flat File");
                mcgOperation.parseSource();
                mcgOperation.createFlatFile();
                break;
        case GENERATE_PTF_PAGE_OBJECTS:
                System.out.println("Generating PTF Page Object Files to source folder");
                mcgOperation.parseSource();
                mcgOperation.generateGTUIPageObjectFiles();
                break;
        case LIST_AVAILABLE_PAGES:
                System.out.println("Displaying list of Page Classes identified in the metadata");
                mcgOperation.parseSource();
                mcgOperation.printNamesOfCreatedPageClasses();
                break;
        // This case writes page objects before steps, and the end-to-end case below writes page
        // objects, steps and then feature files.
        case GENERATE_PTF_STEPS:
                System.out.println("Generating PTF Step Files");
                mcgOperation.parseSource();
    			mcgOperation.generateGTUIPageObjectFiles();
                mcgOperation.createStepFiles();
            	break;
	    case GENERATE_E2E_TEST:
                System.out.println("Generating PTF Feature Files");
                mcgOperation.parseSource();
                mcgOperation.generateGTUIPageObjectFiles();
                mcgOperation.createStepFiles();
                mcgOperation.createFeatureFiles();
                break;
        // Unlike the step and end-to-end cases, compiled output is created straight from the
        // parsed model without writing page object files first.
        case GENERATE_COMPILED_PAGE_OBJECTS:
                System.out.println("Generates Compiled JAR file with page object classes");
                mcgOperation.parseSource();
                mcgOperation.createCompiledPageObjects();
                break;
            default:
                System.out.println(IgniteTask.generateInvalidMetadataInputTaskError());
                break;
        }
    }

    /**
     * Public pass-through to retrieveMetaDataFromSource on the given operation;
     * performMCGOperation calls it with the metadata source from the command line.
     */
    public static void runRetrieveMetaData(MCGOperation mcgOperation, String metaDataSource) throws IOException {
        mcgOperation.retrieveMetaDataFromSource(metaDataSource);
    }
}

/*
 * Builds a Gherkin feature file for one line of business from collected step annotations. It
 * writes a fixed header, then one indented step per annotation, into a ".tmp" file beside the
 * target. It then passes a map of four related paths to FileDiffUtils to merge the new content
 * with the current file. The current, backup and previous-generation paths all share the same file
 * name.
 */
package com.gw.ptf.mcg.featureFileGenerator;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.stepsGenerator.StepMethodAnnotation;
import com.gw.ptf.mcg.utils.FileDiffUtils;
import com.gw.ptf.mcg.utils.FileTypes;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeatureFileGenerator {
    public static void writeFeatureFile(String lob, ArrayList<StepMethodAnnotation> stepMethodLines, String outputLocation, OutputFramework outputFramework) throws IOException {
        List<String> featureLines = extractSteps(lob, stepMethodLines);
        HashMap<FileTypes, Path> featureFiles = createListOfDifferentFileLocations(lob, outputLocation, outputFramework);
        // The new content goes only to the .tmp path; the merge step that follows works from the
        // four paths to update the real feature file.
        Utilities.writeStringListToFile(featureFiles.get(FileTypes.ResultOfNewGeneration), featureLines);
        FileDiffUtils.mergeNewContentWithExistingContent(featureFiles);
    }

    /**
     * Builds the four paths the merge needs. The backup and previous-generation folders depend on
     * the output framework, while current and new share outputLocation.
     */
    private static HashMap<FileTypes, Path> createListOfDifferentFileLocations(String lob, String outputLocation, OutputFramework outputFramework) {
        HashMap<FileTypes, Path> filePaths = new HashMap<>();
        filePaths.put(FileTypes.CurrentFile, Paths.get(generateFeatureFileOutputLocationAndFileName(lob, outputLocation)));
        filePaths.put(FileTypes.BackupOfCurrentFile, Paths.get(generateFeatureFileOutputLocationAndFileName(lob, FileDiffUtils.getBackupFeatureFilesDirectory(outputFramework))));
        filePaths.put(FileTypes.ResultOfPreviousGeneration, Paths.get(generateFeatureFileOutputLocationAndFileName(lob, FileDiffUtils.getPreviousGeneratedFeatureFilesDirectory(outputFramework))));
        // For lob "HOP" and outputLocation "out/features", this gives
        // "out/features/HOP_LOB.feature.tmp".
        filePaths.put(FileTypes.ResultOfNewGeneration, Paths.get(generateFeatureFileOutputLocationAndFileName(lob, outputLocation) + ".tmp"));
        return filePaths;
    }

    private static String generateFeatureFileOutputLocationAndFileName(String lob, String outputLocation) {
        String filename = lob + "_LOB" + ".feature";
        // A slash is added only when it is missing, so "out" and "out/" both give
        // "out/HOP_LOB.feature". An empty outputLocation throws StringIndexOutOfBoundsException.
        outputLocation = outputLocation.charAt(outputLocation.length() - 1) == '/' ? outputLocation : outputLocation + "/";
        return outputLocation + filename;
    }

    private static List<String> extractSteps(String lob, ArrayList<StepMethodAnnotation> stepMethodLines) {
        List<String> lines = addFeatureFormat(lob);
        for (StepMethodAnnotation stepLine : stepMethodLines) {
            // Two tabs nest each step under the single Scenario, followed by the step type and its
            // description separated by one space. Steps keep the list's order.
            lines.add(String.format("\t\t%s %s", stepLine.getAnnotationStepType(), stepLine.getStepDescription()));
        }
        return lines;
    }

    private static List<String> addFeatureFormat(String lob) {
        List<String> featureFormatLines = new ArrayList<>();
        String lineOfBusiness = "Policy Line " + lob;
        // The embedded newline ends the tag and Feature lines with a line break of their own.
        featureFormatLines.add("@ConsumerApp" + "\n");
        featureFormatLines.add("Feature: consumer application " + lineOfBusiness + "\n");
        featureFormatLines.add("\tScenario: Consumer App E2E test for " + lineOfBusiness);
        return featureFormatLines;
    }
}

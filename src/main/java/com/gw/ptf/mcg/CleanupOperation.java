/*
 * Deletes generated output directories through Utilities.deleteDirectoryAlongWithEmptyParents. It
 * removes the backup roots that FileDiffUtils gives for both Selenium and TestCafe, then the
 * steps, pages and feature-file paths held in the three final fields. IgniteService calls the four
 * delete methods in that order once the user confirms, and an IOException from one stops the rest.
 */
package com.gw.ptf.mcg;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.utils.FileDiffUtils;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Operation that will attempt to remove all generated files that match specific directories,
 * reachable using the designated absolute paths
 */
public class CleanupOperation {

    public final String stepsLocation;
    public final String pagesLocation;
    public final String featureFileOutputPath;

    public CleanupOperation(String stepsLocation, String pagesLocation, String featureFileOutputPath) {
        this.stepsLocation = stepsLocation;
        this.pagesLocation = pagesLocation;
        this.featureFileOutputPath = featureFileOutputPath;
    }

    public void deleteBackupFilesDirectory() throws IOException {
        // Both framework roots are removed unconditionally, whichever framework produced the
        // output; no blank check applies to these paths.
        String backupFilesDirectory = FileDiffUtils.getRootBackupAndPreviousGeneratedDirectory(OutputFramework.SELENIUM);
        System.out.println("Deleting (if exist) backup files from " + backupFilesDirectory);
        Utilities.deleteDirectoryAlongWithEmptyParents(Path.of(backupFilesDirectory));
        backupFilesDirectory = FileDiffUtils.getRootBackupAndPreviousGeneratedDirectory(OutputFramework.TESTCAFE);
        System.out.println("Deleting (if exist) backup files from " + backupFilesDirectory);
        Utilities.deleteDirectoryAlongWithEmptyParents(Path.of(backupFilesDirectory));
    }

    public void deleteSteps() throws IOException {
        // A blank path, empty or only whitespace, skips deletion so Path.of never sees it; a null
        // field would throw NullPointerException here. The pages and feature-file methods follow
        // the same rule.
        if (!stepsLocation.isBlank()) {
            System.out.println("Deleting (if exist) steps from " + stepsLocation);
            Utilities.deleteDirectoryAlongWithEmptyParents(Path.of(stepsLocation));
        }
    }

    public void deletePages() throws IOException {
        if (!pagesLocation.isBlank()) {
            System.out.println("Deleting (if exist) pages from " + pagesLocation);
            Utilities.deleteDirectoryAlongWithEmptyParents(Path.of(pagesLocation));
        }
    }

    public void deleteFeatureFiles() throws IOException {
        if (!featureFileOutputPath.isBlank()) {
            System.out.println("Deleting (if exist) feature files from " + featureFileOutputPath);
            Utilities.deleteDirectoryAlongWithEmptyParents(Path.of(featureFileOutputPath));
        }
    }
}

package com.gw.ptf.mcg.utils;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.squareup.javapoet.JavaFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Scanner;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

public class FileDiffUtils {

  private static final String SLASH = "/";
  private static final String CLASS_FILES_FOLDER_NAME = "classFiles";
  private static final String FEATURE_FILES_FOLDER_NAME = "feature";
  private static final String BACKUP_FOLDER_NAME = "backups";
  private static final String TMP_FOLDER = "tmp";
  private static final String PREVIOUS_GENERATED_FILES_FOLDER_NAME = "previousGeneratedOutput";
  // one reader for every prompt, so answers piped on stdin are not lost between files
  private static final Scanner userInput = new Scanner(System.in);

  /**
   * Method checks output framework option selected and directs where the backup and previous from
   * previous file generation should reside. For selenium, directory is RootDir/src/main/resources/ignite.
   * For other, framework directory is RootDir/ignite.
   *
   * @param outputFramework Option associated with the output type selected by user
   * @return String representation of directory where backup and previous generated files reside.
   */
  public static String getRootBackupAndPreviousGeneratedDirectory(final OutputFramework outputFramework) {
    // Relative directories, resolved against the working directory.
    return (outputFramework == OutputFramework.SELENIUM) ? "src/main/resources/ignite"
        : "ignite";
  }

  public static String getPreviousGeneratedFilesRootDirectory(final OutputFramework outputFramework) {
    return getRootBackupAndPreviousGeneratedDirectory(outputFramework)
        + SLASH + PREVIOUS_GENERATED_FILES_FOLDER_NAME;
  }

  public static String getPreviousGeneratedClassFilesDirectory(final OutputFramework outputFramework) {
    return getPreviousGeneratedFilesRootDirectory(outputFramework) + SLASH +
        CLASS_FILES_FOLDER_NAME;
  }

  public static Path getPreviousGeneratedClassFilesDirectoryPath(
      final OutputFramework outputFramework) {
    return Paths.get(getPreviousGeneratedClassFilesDirectory(outputFramework));
  }

  public static String getPreviousGeneratedFeatureFilesDirectory(final OutputFramework outputFramework) {
    return getPreviousGeneratedFilesRootDirectory(outputFramework)
        + SLASH + FEATURE_FILES_FOLDER_NAME;
  }

  public static String getBackupFilesRootDirectory(final OutputFramework outputFramework) {
    return getRootBackupAndPreviousGeneratedDirectory(outputFramework) +
        SLASH + BACKUP_FOLDER_NAME;
  }

  public static String getBackupFeatureFilesDirectory(final OutputFramework outputFramework) {
    return getBackupFilesRootDirectory(outputFramework) +
        SLASH + FEATURE_FILES_FOLDER_NAME;
  }

  public static String getBackupClassFilesDirectory(final OutputFramework outputFramework) {
    return getBackupFilesRootDirectory(outputFramework) + SLASH +
        CLASS_FILES_FOLDER_NAME;
  }

  public static Path getBackupClassFilesDirectoryPath(
      final OutputFramework outputFramework) {
    return Paths.get(getBackupClassFilesDirectory(outputFramework));
  }

  public static Path getTmpOutputPath(final OutputFramework outputFramework) {
    return Paths.get(getRootBackupAndPreviousGeneratedDirectory(outputFramework)).resolve(TMP_FOLDER);
  }

  public static void copyFile(final Path fileToCopy, final Path newFileLocation)
      throws IOException {
    Utilities.createOutputDirectory(newFileLocation);
    // A missing source is skipped, so the target keeps its old content or stays absent.
    if (fileToCopy.toFile().exists()) {
      Files.copy(fileToCopy, newFileLocation, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Method identifies differences between two provided files and returns List of Diffs
   * representing differences between both.
   *
   * @param originalFile   File to check differences against.
   * @param fileWithChange File that has been updated from original file.
   * @return List of Diff objects, or null if either file does not exist
   * @throws IOException on error reading file content of provided files
   */
  public static LinkedList<DiffMatchPatch.Diff> getDiffsBetweenFiles(final Path originalFile,
      final Path fileWithChange) throws IOException {
    LinkedList<DiffMatchPatch.Diff> diffs = null;
    // Null, not an empty list, signals that one of the files is absent. Callers treat that as "no
    // comparison possible".
    if (originalFile.toFile().exists() && fileWithChange.toFile().exists()) {
      DiffMatchPatch dmp = new DiffMatchPatch();
      String originalFileContent = Files.readString(originalFile);
      String fileWithChangesContent = Files.readString(fileWithChange);
      // The false argument gives a character-level diff rather than a line-mode diff.
      diffs = dmp.diffMain(originalFileContent, fileWithChangesContent, false);
    }
    return (diffs);
  }

  /**
   * Method takes provided changes(diffs) and updates provided file with them, or prints a message
   * if there are no diffs.
   *
   * @throws IOException on error reading content of provided files
   */
  public static void applyDiffsToFile(final Path newFile,
      final LinkedList<DiffMatchPatch.Diff> listOfDiffs) throws IOException {
    if (listOfDiffs != null) {
      DiffMatchPatch dmp = new DiffMatchPatch();
      String generatedFileContent = Files.readString(newFile);
      // Element [0] is the patched text. Element [1], the per-patch success flags, is not
      // consulted.
      String generatedFileContentWithDiffsAdded = dmp.patchApply(dmp.patchMake(listOfDiffs),
          generatedFileContent)[0].toString();
      Files.writeString(newFile, generatedFileContentWithDiffsAdded);
    } else {
      System.out.println("No diffs to apply to " + newFile);
    }
  }

  /**
   * Method checks filesToUseInMerge.get(FileTypes.CurrentFile) for differences with filesToUseInMerge.get(FileTypes.BackupOfCurrentFile)
   * and prompts user to keep or revert any changes.
   */
  public static void checkIfUserWantsToKeepChanges(final HashMap<FileTypes, Path> filesToUseInMerge) throws IOException {
    // Throws NoSuchFileException if the current file does not exist.
    String content = Files.readString(filesToUseInMerge.get(FileTypes.CurrentFile));
    LinkedList<DiffMatchPatch.Diff> differenceBetweenFileBeforeCodegenAndFileAfterCodegen =
        getDiffsBetweenFiles(filesToUseInMerge.get(FileTypes.BackupOfCurrentFile),
            filesToUseInMerge.get(FileTypes.CurrentFile));
    // A null diff list, meaning no backup exists, counts as different, so the prompt is still
    // shown.
    if (isFileDifferent(differenceBetweenFileBeforeCodegenAndFileAfterCodegen)) {
      boolean validResponse = false;
      System.out.println("New file generated with: \n" + content);
      // Repeats until "y" or "n" in any case. nextLine throws NoSuchElementException once stdin is
      // exhausted.
      while (!validResponse) {
        System.out.println("Would you like to keep changes ? (y/n)");
        String userResponse = userInput.nextLine();
        if (userResponse.equalsIgnoreCase("y")) {
          System.out.println("Keeping new generated file");
          validResponse = true;
        } else if (userResponse.equalsIgnoreCase("n")) {
          System.out.println("Reverting file to before codegen.");
            // Restores the copy taken just before the new content was written.
            copyFile(filesToUseInMerge.get(FileTypes.BackupOfCurrentFile),
                filesToUseInMerge.get(FileTypes.CurrentFile));
          validResponse = true;
        } else {
          validResponse = false;
        }
      }
    }
  }

  /**
   * Method checks provided list of diffs and returns false if all elements in list are noted to have no difference ("equal") and true if list is null or if any element in list shows have diff.
   *
   * @param diffList List of all identified changes between current file and most recently generated file.
   * @return True if there a diffs to show and false otherwise.
   */
  private static boolean isFileDifferent(final LinkedList<DiffMatchPatch.Diff> diffList) {
    boolean isFileDifferent = false;
    if (diffList != null) {
      for (DiffMatchPatch.Diff diff : diffList) {
        if (diff.operation != DiffMatchPatch.Operation.EQUAL) {
          isFileDifferent = true;
          break;
        }
      }
    } else {
      isFileDifferent = true;
    }
    return isFileDifferent;
  }

  /**
   * Method returns full file path for generated file to allow file differentiator algorithm to identify differences with previously generated files and changes that user may have made after file was generated.
   *
   * @param rootOutputLocation  Root folder that will contain generated file (either page object or
   *                            step definition file).
   * @param originalJavaFile Java file to generate full path to, built from its package and type name.
   * @return {@link Path} object representing full file path to resource
   */
  public static Path generatePathForJavaFile(final String rootOutputLocation, final JavaFile originalJavaFile) {
    // Mirrors the JavaPoet layout, for example root/com/a/Foo.java.
    String javaFileName = originalJavaFile.typeSpec.name + ".java";
    String packageName = originalJavaFile.packageName.replace(".", "/");
    String fileLocationAndName = rootOutputLocation + "/" + packageName + "/" + javaFileName;
    return Paths.get(fileLocationAndName);
  }

  /**
   * Method replaces the current file with the newly generated one, reapplies the user's edits made
   * since the previous generation and lets the user keep or revert the result.
   */
  public static void mergeNewContentWithExistingContent(final HashMap<FileTypes, Path> filesToUseInMerge) throws IOException {
    // User edits must be diffed before the current file is overwritten. The current file is backed
    // up before the new generation replaces it.
    LinkedList<DiffMatchPatch.Diff> userEditsToFile = getDiffsBetweenFiles(filesToUseInMerge.get(FileTypes.ResultOfPreviousGeneration),
        filesToUseInMerge.get(FileTypes.CurrentFile));
    copyFile(filesToUseInMerge.get(FileTypes.CurrentFile), filesToUseInMerge.get(FileTypes.BackupOfCurrentFile));
    copyFile(filesToUseInMerge.get(FileTypes.ResultOfNewGeneration), filesToUseInMerge.get(FileTypes.CurrentFile));
    // Edits are re-applied and the user is prompted only when both the previous generation and the
    // current file existed. Otherwise the new output is kept without asking.
    if (userEditsToFile != null) {
      applyDiffsToFile(filesToUseInMerge.get(FileTypes.CurrentFile), userEditsToFile);
      checkIfUserWantsToKeepChanges(filesToUseInMerge);
    }
    // The new output becomes the baseline for the next run, even if the user reverted.
    copyFile(filesToUseInMerge.get(FileTypes.ResultOfNewGeneration), filesToUseInMerge.get(FileTypes.ResultOfPreviousGeneration));
    Utilities.deleteFile(filesToUseInMerge.get(FileTypes.ResultOfNewGeneration));
  }
}

/*
 * Static helpers that turn raw names into Java and JavaScript class names, variables, packages,
 * folders and method descriptions for generated page objects, map parsed datatypes to component
 * classes, and write JavaPoet files through a merge. The naming helpers chain: formatPageName
 * feeds formatValueAsClassName, which splits before capitals, camel-cases on spaces and then
 * strips non-word characters. writeJavaClassToFile computes four paths for one file, writes the
 * new version into a temporary tree, hands the paths to
 * FileDiffUtils.mergeNewContentWithExistingContent, and deletes the temporary tree only after the
 * merge has read from it.
 */
package com.gw.ptf.mcg.utils;

import com.elnovio.components.Button;
import com.elnovio.components.Link;
import com.elnovio.components.Select;
import com.elnovio.components.TextInput;
import com.elnovio.components.ToggleSwitch;
import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.enums.PageObjectElementActions;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.CaseUtils;
import org.apache.commons.text.WordUtils;

public class ClassGeneratorUtils {

  /**
   * Joins root, lob and page package with dots, leaving out null or empty root and lob parts, and
   * strips from the page package the span running from "com." through the last "pageObjects.".
   */
  public static String formatPageOutputPackageName(
      final String rootPageOutputPackage, final String lob, final String pagePackage) {
    PackageName packageName = new PackageName(rootPageOutputPackage, lob, pagePackage);
    return packageName.generateJavaPackage();
  }

  public static String formatTestCafePageObjectLocation(
      final String rootPageOutputPackage, final String lob, final String pagePackage) {
    PackageName packageName = new PackageName(rootPageOutputPackage, lob, pagePackage);
    return packageName.generateJavaScriptFolder();
  }

  /**
   * For the same arguments this returns exactly what formatTestCafePageObjectLocation returns: the
   * dotted package with every dot turned into a slash.
   */
  public static String formatTestCafeStepsLocation(
      final String rootPageOutputPackage, final String lob, final String pagePackage) {
    PackageName packageName = new PackageName(rootPageOutputPackage, lob, pagePackage);
    return packageName.generateJavaScriptFolder();
  }

  /**
   * Method removes invalid character and capitalizes string to use as a class name.
   *
   * @param value String value to check for invalid characters
   * @return String in upper camel case
   */
  public static String formatValueAsClassName(final String value) {
    // Inserting a space before each capital keeps existing word boundaries through CaseUtils,
    // which lowercases everything and capitalizes after spaces: "orderSummary" becomes "order
    // Summary" and then "OrderSummary", whereas "my-page" only becomes "My-page" and then "Mypage"
    // once the hyphen is stripped.
    String className = value.replaceAll("([A-Z])", " $1");
    className = CaseUtils.toCamelCase(className, true, ' ');
    className = removeNonWordCharactersFromString(className);
    return className;
  }

  /**
   * Method removes invalid character and capitalizes string to use as a variable.
   *
   * @param value String value to check for invalid characters
   * @return String in lower camel case
   */
  public static String formatValuesAsVariable(final String value) {
    // Same steps as formatValueAsClassName but with a lowercase first letter: "Account Number"
    // becomes " Account  Number" and then "accountNumber".
    String variable = value.replaceAll("([A-Z])", " $1");
    variable = CaseUtils.toCamelCase(variable, false, ' ');
    variable = removeNonWordCharactersFromString(variable);
    return variable;
  }

  /**
   * Method removes invalid character and returns string in lowerCamelCase and suffix 'Instance'.
   *
   * @param value String value to check for invalid characters
   * @return Value passed in as lowerCamelCase string and suffix 'Instance'
   */
  public static String formatValueAsInstanceVariable(final String value) {
    // The suffix is added before formatting, so "Claim" becomes "ClaimInstance", then
    // "claimInstance".
    String instanceVariableName = value + "Instance";
    instanceVariableName = formatValuesAsVariable(instanceVariableName);
    return instanceVariableName;
  }

  public static String formatPageName(final String pageID, final String suffixForPageObject) {
    // Only the first hyphen is handled here; its following letter is uppercased so the word
    // boundary survives, as in "account-summary" with suffix "page", which becomes
    // "accountSummary" and then "AccountSummaryPage". Any later hyphens are simply stripped.
    if (pageID.contains("-")) {
      int hyphenIndex = pageID.indexOf("-");
      StringBuilder pageIDAsStringBuilder = new StringBuilder(pageID);
      pageIDAsStringBuilder.setCharAt(hyphenIndex + 1, pageID.toUpperCase().charAt(hyphenIndex + 1));
      pageIDAsStringBuilder.deleteCharAt(hyphenIndex);
      return formatValueAsClassName(pageIDAsStringBuilder.toString()) + StringUtils.capitalize(suffixForPageObject);
    } else {
      return formatValueAsClassName(pageID) + StringUtils.capitalize(suffixForPageObject);
    }
  }

  public static String removeNonWordCharactersFromString(final String value) {
    // \W without Unicode flags removes every character outside letters, digits and underscore, so
    // spaces and hyphens vanish while underscores stay.
    return value.replaceAll("[\\W]", "");
  }

  public static String capitalizeFirstCharacterEachWordAfterSpace(final String value) {
    // Uppercases only the first letter of each space-separated word and leaves the other letters
    // as they are.
    return WordUtils.capitalize(value, ' ');
  }

  public static String changeFirstCharToLowercase(final String value) {
    // The value must be non-empty, because charAt(0) throws on an empty string.
    return Character.toLowerCase(value.charAt(0)) + value.substring(1);
  }

  public static ClassName getClassName(final String packageName, final String className) {
    return ClassName.get(packageName, className);
  }

  public static String formatElementNameForMethodDescription(final String elementName) {
    // Capitalizing before stripping preserves word boundaries: "first name" becomes "First Name"
    // and then "FirstName".
    String methodDescription = capitalizeFirstCharacterEachWordAfterSpace(elementName);
    methodDescription =
        removeNonWordCharactersFromString(methodDescription);

    return methodDescription;
  }

  public static String generateMethodDescriptionForPageElementInteraction(final PageObjectElementActions action, final String elementName, final Class<?> webElementType) {
    // The result is the action's prefix, the formatted element name and the simple class name, for
    // example the prefix followed by "FirstNameTextInput".
    return action.action + formatElementNameForMethodDescription(elementName) + webElementType.getSimpleName();
  }

  public static String generateMethodDescriptionForPCFPageElementInteraction(final PageObjectElementActions action, final String elementName, final String webElementType) {
    return action.action + formatElementNameForMethodDescription(elementName) + webElementType;
  }

  public static String generateMethodDescriptionForPageElementInteraction(final PageObjectElementActions action, final String elementName, final String webElementType) {
    return action.action + formatElementNameForMethodDescription(elementName) + webElementType;
  }

  public static String generateMethodDescriptionForSimplifiedPageElements(final PageObjectElementActions action, final String selectorValue, final String elementName) {
    // Unlike the other description builders, the selector value is only word-capitalized and not
    // stripped, and an underscore separates it from the element part.
    return action.action + capitalizeFirstCharacterEachWordAfterSpace(selectorValue) + "_" + formatElementNameForMethodDescription(elementName);
  }

  public static String generateVariableNameForElementInteractionCallStatement(final String elementName, final Class<?> webElementType) {
    // "first name" with TextInput gives "first nameTextInputValue", then after splitting and
    // camel-casing it becomes "firstNameTextInputValue".
    return formatValuesAsVariable(elementName + webElementType.getSimpleName() + "Value");
  }

  /**
   * Both roots are relative, so they resolve against the process working directory.
   */
  public static Path getJavaMainPath() {
    return Paths.get("src/main/java");
  }

  public static Path getTemporaryPackagePath() {
    return Paths.get("src/main/java/tmp");
  }

  public static Class<?> checkDataTypeForClass(String dataType) {
    Class<?> classType;
    Datatype datatype = Datatype.fromString(dataType);
    // BOOLEAN and YESNO share Button, while STRING, NUMBER, DATE and TEXT share TextInput; every
    // other constant falls back to its own jutroTestClass field.
    switch (datatype) {
      case BUTTON:
      case BOOLEAN:
        classType = Button.class;
        break;
      case SELECT:
        classType = Select.class;
        break;
      case STRING:
        classType = TextInput.class;
        break;
      case NUMBER:
        classType = TextInput.class;
        break;
      case DATE:
        classType = TextInput.class;
        break;
      case TEXT:
        classType = TextInput.class;
        break;
      case YESNO:
        classType = Button.class;
        break;
      case TOGGLESWITCH:
        classType = ToggleSwitch.class;
        break;
      default:
        classType = datatype.jutroTestClass;
    }
    return classType;
  }

  public static void writeJavaClassToFile(final JavaFile javaFile) throws IOException {
    // Paths are derived before anything is written; the merge then reads the temporary copy, so
    // the delete must come last.
    HashMap<FileTypes, Path> filePaths = createListOfDifferentFileLocations(javaFile);
    javaFile.writeTo(getTemporaryPackagePath());
    FileDiffUtils.mergeNewContentWithExistingContent(filePaths);
    Utilities.deleteDirectory(getTemporaryPackagePath());
  }

  /**
   * Each entry is the same package-path/TypeName.java under a different root: the live source
   * tree, the backup and previous-generation class directories, which are fixed to SELENIUM
   * whatever the caller, and the temporary tree.
   */
  private static HashMap<FileTypes, Path> createListOfDifferentFileLocations(final JavaFile javaFile) {
    HashMap<FileTypes, Path> filePaths = new HashMap<>();
    filePaths.put(FileTypes.CurrentFile,
        FileDiffUtils.generatePathForJavaFile(getJavaMainPath().toString(), javaFile));
    filePaths.put(FileTypes.BackupOfCurrentFile,
        FileDiffUtils.generatePathForJavaFile(FileDiffUtils.getBackupClassFilesDirectory(
            OutputFramework.SELENIUM), javaFile));
    filePaths.put(FileTypes.ResultOfPreviousGeneration,
        FileDiffUtils.generatePathForJavaFile(FileDiffUtils.getPreviousGeneratedClassFilesDirectory(
            OutputFramework.SELENIUM), javaFile));
    filePaths.put(FileTypes.ResultOfNewGeneration,
        FileDiffUtils.generatePathForJavaFile(getTemporaryPackagePath().toString(),
            javaFile));
    return filePaths;
  }

  /**
   * The match uses identity comparison against three classes, so subclasses of them are not
   * reported as clickable.
   */
  public static boolean elementHasClickMethod(final Class<?> classType) {
    Class<?>[] classThatCanHaveClickMethods = {
        Datatype.BUTTON.jutroTestClass,
        PCFDatatype.PCFBUTTON.ptfJavaTestClass,
        Link.class
    };

    boolean isClickable = false;

    for (Class<?> clickableClass : classThatCanHaveClickMethods) {
      if (classType == clickableClass) {
        isClickable = true;
        break;
      }
    }

    return isClickable;
  }
}

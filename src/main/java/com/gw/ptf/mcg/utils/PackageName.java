package com.gw.ptf.mcg.utils;

public class PackageName {

  /**
   * Greedy, so it strips from "com." through the last "pageObjects.". For example,
   * "com.a.pageObjects.claims" gives "claims".
   */
  private static final String PCF_PACKAGE_PREFIX_REGEX = "(com\\.)(.)*(pageObjects\\.)";
  private static final String PACKAGE_DELIMITER = ".";
  private static final String FOLDER_DELIMITER = "/";

  private final String rootPackageName;
  private final String lineOfBusinessValue;
  private final  String pagePackage;

  /**
   * Package constructor to handle generating package based on {@param rootPackageName} and {@param lineOfBusinessValue}.
   *
   * @param rootPackageName the value representing the base package for all page objects created
   * @param lineOfBusinessValue the descriptor for the set of pages to be navigated
   * @param pagePackage the package name where page object resides as recorded in the PCF's string file.
   */
  PackageName(final String rootPackageName, final String lineOfBusinessValue, final String pagePackage) {
    this.rootPackageName = rootPackageName;
    this.lineOfBusinessValue = lineOfBusinessValue;
    this.pagePackage = pagePackage;
  }

  /**
   * Constructor to set package for given page.
   *
   * @param pagePackage package name as recorded in PCF's string file
   */
  public PackageName(final String pagePackage) {
    this.rootPackageName = null;
    this.lineOfBusinessValue = null;
    // With no root or line of business, only the page package is emitted.
    this.pagePackage = pagePackage;
  }

  /**
   * Method provides full package for newly created page object, including specified root package and line of business
   * sub package as well as simple page package name provided by user during generation.
   *
   * @return Formatted package containing root package, line of business name, and page package. Components are separated by '.'s.
   */
  public String generateJavaPackage() {
    // A dot is added only between parts that are present. Root "r", empty lob and page "p" give
    // "r.p". Empty root, lob "l" and page "p" give "l.p".
    return formatRoot() + formatLineOfBusinessValue() + formatPagePackage();
  }

  /**
   * Method provides complete folder structure as string including root folder, lob name, and page package name.
   * Components are separated by '/'s.
   *
   * @return - Formatted filepath containing root folder, line of business name, and page package
   */
  public String generateJavaScriptFolder() {
    String unformattedFolderStructure = formatRoot() + formatLineOfBusinessValue() + formatPagePackage();
    // Every dot becomes a slash, including dots inside a part.
    return unformattedFolderStructure.replace(".", "/");
  }

  private String formatRoot() {
    String formattedRoot = rootPackageNameHasValue() ? rootPackageName : "";
    return includeDelimiterAfterRoot() ? formattedRoot + PACKAGE_DELIMITER : formattedRoot;
  }

  private String formatLineOfBusinessValue() {
    String formattedLobValue = lineOfBusinessValueHasValue() ? lineOfBusinessValue : "";
    return includeDelimiterAfterLob() ? formattedLobValue + PACKAGE_DELIMITER : formattedLobValue;
  }

  public String formatPagePackage() {
    return pagePackage.replaceAll(PCF_PACKAGE_PREFIX_REGEX, "");
  }

  private boolean includeDelimiterAfterRoot() {
    // A root with both other parts empty gets no trailing dot.
    return rootPackageNameHasValue() && lineOfBusinessValueHasValue() ||
        rootPackageNameHasValue() && pagePackageHasValue();
  }

  private boolean includeDelimiterAfterLob() {
    return lineOfBusinessValueHasValue() && pagePackageHasValue();
  }

  private boolean rootPackageNameHasValue() {
    return rootPackageName != null && !rootPackageName.isEmpty();
  }

  private boolean lineOfBusinessValueHasValue() {
    return lineOfBusinessValue != null && !lineOfBusinessValue.isEmpty();
  }

  private boolean pagePackageHasValue() {
    // pagePackage must be non-null, or this throws NullPointerException.
    return !pagePackage.isEmpty();
  }

}

/*
 * Generates TestCafe JavaScript page-object files from a parsed UI model, one per page, and a
 * registry file that lists the pages. For each page, generatePageObjects builds the import list
 * and an exported class. The class fields and methods are gathered into webElementFields and
 * webElementInteractionMethods by a type-based dispatch over the page's items, and both lists are
 * reset for every page. For PCF-parsed models each page also adds an import and a registry method
 * to lists that persist across all pages. Call generatePageRegistry after generatePageObjects: it
 * reads and deletes the existing registry file, merges the old entries that were not regenerated,
 * and writes a new file.
 */
package com.gw.ptf.mcg.pageObjectGenerator.testcafe;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.ptf.mcg.parser.CommonUiModel;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.parser.pojos.metadata.Action;
import com.gw.ptf.mcg.parser.pojos.metadata.ActionButtons;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.MenuItem;
import com.gw.ptf.mcg.parser.pojos.metadata.PCFField;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.testcafeGenerator.ClassSpecification;
import com.gw.ptf.mcg.testcafeGenerator.FunctionSpecification;
import com.gw.ptf.mcg.testcafeGenerator.ImportStatement;
import com.gw.ptf.mcg.testcafeGenerator.JavaScriptFile;
import com.gw.ptf.mcg.testcafeGenerator.VariableDeclarationStatement;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.gw.ptf.mcg.utils.PackageName;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestCafePageObjectGenerator {

	/**
	 * The same tab indent is passed to both the page-object and the registry file builders.
	 */
	private final String INDENT = "\t";
	private final CommonUiModel uiModel;
	private final String classFilesRootOutputPackage;
	/**
	 * Prefixed with the program acronym when the file is read or written, so an acronym "XY" gives
	 * "XYPageRegistry.js".
	 */
	private final String registryFileName = "PageRegistry.js";
	private final String frameworkModuleImport = "@gtui/gt-ui-framework";
	/**
	 * These three collections accumulate over every page this instance processes and are only
	 * consumed when the registry file is built.
	 */
	private final ArrayList<FunctionSpecification> registryMethods;
	private final ArrayList<ImportStatement> importStatementsRegistry;
	/**
	 * Maps each registered page name, possibly package-prefixed, to its relative import path; used
	 * to detect name clashes and to skip old registry entries that were regenerated.
	 */
	private final Hashtable<String, String> newPageRegistry;
	/**
	 * Replaced with fresh lists for each page in generateWebElementFieldsAndInteractionMethods and
	 * read by generatePageObjectClass.
	 */
	private ArrayList<VariableDeclarationStatement> webElementFields;
	private ArrayList<FunctionSpecification> webElementInteractionMethods;
	/**
	 * Stays null until processExistingPageRegistry runs, so updateNewPageRegistry depends on
	 * generatePageRegistry calling that method first.
	 */
	private Hashtable<String, String> existingPageRegistry;

	public TestCafePageObjectGenerator(final CommonUiModel uiModel, final String classFilesRootOutputPackage) {
		this.uiModel = uiModel;
		// Turns the package into a path, e.g. "tests.pages.app" becomes "tests/pages/app", which
		// later code splits on "/".
		this.classFilesRootOutputPackage = classFilesRootOutputPackage.replace(".", "/");
		registryMethods = new ArrayList<>();
		importStatementsRegistry = new ArrayList<>();
		newPageRegistry = new Hashtable<>();

	}

	public void generatePageObjects() throws IOException {
		// Content ids of the current page, used by the duplicate check
		Map<String, Integer> pageContentIds = new HashMap<>();

		for (Page page : uiModel.getPages()) {
			// Because the id map is cleared at the end of each iteration, duplicate ids are
			// checked only within a single page.
			uiModel.duplicateCheck(page, pageContentIds);
			// The output folder is built from the root path, the model's line of business and the
			// page's own package path.
			String pageObjectPackage = ClassGeneratorUtils.formatTestCafePageObjectLocation(classFilesRootOutputPackage,
					uiModel.getLob(), page.getPackagePath());
			JavaScriptFile javaScriptFile = generatePageObjectFile(pageObjectPackage, page);
			javaScriptFile.createJavaScriptFile();
			// Only PCF-parsed models contribute entries to the page registry.
			if (uiModel.isParsedPcfModel()) {
				generatePageDetails(pageObjectPackage, page.getPageID(), page.getPackagePath());
			}

			pageContentIds.clear();
		}

	}

	public void generatePageRegistry() throws IOException {

		// Uses only the first path segment, so "tests/pages/app" gives "tests/pageregistry/".
		String registryLocation = classFilesRootOutputPackage.split("/")[0] + "/pageregistry/";

		// Must run before the file is generated, because it initialises existingPageRegistry and
		// removes the old file that createJavaScriptFile then rewrites.
		processExistingPageRegistry(registryLocation);
		JavaScriptFile javaScriptFile = generatePageRegistryFile(registryLocation);
		javaScriptFile.createJavaScriptFile();
	}

	//Process currently existing Page Registry. We delete it and start over.
	private void processExistingPageRegistry(final String registryLocation) {
		Scanner fileScanner = null;
		existingPageRegistry = new Hashtable<>();
		try {
			// If the file is absent, the Scanner constructor throws FileNotFoundException,
			// existingPageRegistry stays empty and only new pages are written.
			File regFile = new File(registryLocation + Configuration.getInstance().getProgramAcronym() + registryFileName);
			fileScanner = new Scanner(regFile);
			// Matches single-name imports with an optional alias, e.g. "import { Foo as PolicyFoo
			// } from '../../a/Foo.js';"; the module part must contain no whitespace.
			Pattern pattern = Pattern.compile("import\\s*\\{\\s*\\S*(\\s+as\\s+\\S*)?\\s*\\}\\s*from\\s*\\S*;");

			while (fileScanner.hasNextLine()) {
				String line = fileScanner.nextLine();
				Matcher matcher = pattern.matcher(line);
				if (matcher.find()) {
					line = line.trim();
					// Keeps the whole clause between the braces, so the key for an aliased import
					// is "Foo as PolicyFoo", not just "Foo".
					String pageClassName = line.substring(line.indexOf("{") + 1, line.indexOf("}"));
					// Takes the text between the first two single quotes, so paths in the old file
					// are expected to be single-quoted.
					String pageClassLocation = line.substring(line.indexOf("'") + 1, line.indexOf("'", line.indexOf("'") + 1));
	                existingPageRegistry.put(pageClassName.trim(), pageClassLocation);
				}
			}
			regFile.delete();
		} catch(FileNotFoundException e) {
			System.out.println("Creating new PageRegistry File");
		} finally {
			if (fileScanner != null) {
				fileScanner.close();
			}
		}
	}

	/**
	 * Collects all required information in Page Registry file format while
	 *   creating the page objects.
	 */
	private void generatePageDetails(final String pageLocation, String pageName, final String packagePath) {
		// Builds the path relative to the registry folder and collapses double slashes, e.g.
		// location "tests/pages//policy" with name "Foo" gives "../../tests/pages/policy/Foo.js".
		String relativePagePath = "../../" + pageLocation.replaceAll("//", "/") + "/" + pageName + ".js";
	
		// Check if pageName already exists in newPageRegistry
		if (newPageRegistry.containsKey(pageName)) {
			// Apply PackageName utility logic to modify pageName
			PackageName packageName = new PackageName(packagePath);
			String oldPageName = pageName;
			pageName = packageName.formatPagePackage() + pageName;		
			importStatementsRegistry.add(ImportStatement.builder(relativePagePath).addExportToInclude(oldPageName + " as" + " " + pageName).build());
		}
		else {
			importStatementsRegistry.add(ImportStatement.builder(relativePagePath).addExportToInclude(pageName).build());
		}
	
		// The generator and the registry key both use the final, possibly prefixed, name, so the
		// registry method refers to the same identifier the import binds.
		TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(pageLocation, pageName);
		newPageRegistry.put(pageName, relativePagePath);
		registryMethods.add(functionGenerator.generatePageRegistryMethod());
	}
	

	/*
	 * Now that we processed all the new Pages, we'll use the leftover pages from
	 *   the old pageRegistry and assemble the Registry file.
	 */
	private JavaScriptFile generatePageRegistryFile(final String regLocation) {
		// Old entries must be merged first, because the builder reads importStatementsRegistry and
		// registryMethods as they are at this point.
		updateNewPageRegistry();
		return JavaScriptFile.builder(Configuration.getInstance().getProgramAcronym() + registryFileName,
				regLocation).setIndent(INDENT).addImportStatements(importStatementsRegistry)
				.addClass(generatePageRegistryClass())
				.build();
	}

	//Update page registry to contain both existing and new pages
	private void updateNewPageRegistry() {
		if (!existingPageRegistry.isEmpty()) {
        	existingPageRegistry.forEach((pageClassName,pageClassLocation) -> {
        		// an aliased import ("Page as PackagePage") registers the page under its alias
        		String registeredName = pageClassName.substring(pageClassName.lastIndexOf(' ') + 1);
        		// Entries regenerated in this run are skipped, so each page appears once. For
        		// example, the old key "Foo as PolicyFoo" is checked as "PolicyFoo".
        		if (!(newPageRegistry.containsKey(registeredName))) {
        			TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(pageClassLocation, registeredName);
        			registryMethods.add(functionGenerator.generatePageRegistryMethod());
        			// The full import clause is reused, so an old alias is preserved; the location
        			// is the relative path as it was read from the old file.
        			importStatementsRegistry.add(ImportStatement.builder(pageClassLocation).addExportToInclude(pageClassName).build());
        		}
        	});
        }
	}
	
	private JavaScriptFile generatePageObjectFile(final String outputPath, final Page page) {
		// The page id names both the file and the exported class, so "Foo" yields Foo.js
		// containing class Foo.
		final String filename = page.getPageID() + ".js";

		return JavaScriptFile.builder(filename, outputPath).setIndent(INDENT)
				.addImportStatements(generateImportStatements(page)).addClass(generatePageObjectClass(page)).build();
	}

	private ClassSpecification generatePageRegistryClass() {
		// The registry class name wraps the acronym, e.g. "XY" gives "OnXYPage".
		return ClassSpecification.builder("On" + Configuration.getInstance().getProgramAcronym() + "Page")
				.setClassToExport().addMethods(registryMethods)
				.build();
	}

	private ClassSpecification generatePageObjectClass(final Page page) {
		// Must run first because it recreates both lists; the action-button fields and methods are
		// then appended after the page content.
		generateWebElementFieldsAndInteractionMethods(page);
		generateElementsAndMethodsForActionButtons(page.getButtons());
		return ClassSpecification.builder(page.getPageID()).setClassToExport()
				.addFields(webElementFields).addMethods(webElementInteractionMethods).build();
	}

	/**
	 * Generates the fields and methods for the page elements.
	 *
	 * @param page Page represents the enclosing page for the pageElements.
	 */
	private void generateWebElementFieldsAndInteractionMethods(final Page page) {
		webElementFields = new ArrayList<>();
		webElementInteractionMethods = new ArrayList<>();
		for (PageContent pageElement: page.getItemsOnPage()) {
			// Items typed "element", compared case-insensitively, produce neither a field nor a
			// method.
			if (pageElement.getType().equalsIgnoreCase("element"))
				continue;

			// The Action check comes first, so an Action whose id contains "AccordionCard" keeps
			// its own datatype instead of BUTTON.
			if (pageElement instanceof Action) {
				Action pageElementAction = (Action) pageElement;
				VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(pageElement);
				webElementFields.add(webElementVar);
				TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(webElementVar, pageElementAction.getDatatypeAsEnum());
				webElementInteractionMethods.add(functionGenerator.generateClickMethod());
			}
			else if (pageElement.getId().contains("AccordionCard")) {
				VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(pageElement);
				TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(webElementVar, Datatype.BUTTON);
				webElementFields.add(webElementVar);
				webElementInteractionMethods.add(functionGenerator.generateClickMethod());
			}
			else if (pageElement instanceof Field) {
				// A Field yields output only for metadata-parsed models; otherwise it is skipped
				// entirely.
				if (uiModel.isParsedMetadataModel())
					generateFieldElementsAndMethods((Field) pageElement);
				continue;
			}

			else if (pageElement instanceof PCFField) {
				// Component PCF fields, and any PCFField in a non-PCF model, get only a component
				// field declaration with no interaction methods.
				if (uiModel.isParsedPcfModel() && !((PCFField) pageElement).isComponent()) {
					generatePCFFieldElementsAndMethods((PCFField) pageElement);
				}
				else		 {
					generateFieldComponents((PCFField) pageElement);
				}
			}

			else if (pageElement instanceof MenuItem) {
				// In PCF models, menu items produce only field declarations; the metadata path
				// also adds the menu's interaction functions.
				if (uiModel.isParsedPcfModel())
					generatePCFMenuItemElements((MenuItem) pageElement);
					else
						generateMenuItemElementsAndMethods((MenuItem) pageElement);
				}
		}
	}

	private void generateFieldElementsAndMethods(final Field pageElementField) {
		VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(pageElementField);
		webElementFields.add(webElementVar);
		TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(webElementVar,
				pageElementField.getDatatypeAsEnum());
		// A read-only field gets only a getText method. Otherwise the checks below are
		// independent, so one field can gather several method groups, e.g. click plus enterText
		// and getText.
		if (pageElementField.isReadOnly()) {
			webElementInteractionMethods.add(functionGenerator.generateGetTextMethod());
		}
		else {
			if (pageElementField.hasClickMethod()) {
				webElementInteractionMethods.add(functionGenerator.generateClickMethod());
			}
			if (pageElementField.isYesNoButton() || pageElementField.isBooleanButton()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioOptionMethod());
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioFirstOptionMethod());
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioSecondOptionMethod());
			}
			if (pageElementField.isTextInput()) {
				webElementInteractionMethods.add(functionGenerator.generateEnterTextMethod());
			    webElementInteractionMethods.add(functionGenerator.generateGetTextMethod());
			}
			if (pageElementField.isSelectInput()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectOptionFromDropDownMethod());
				webElementInteractionMethods.add(functionGenerator.generateGetDropdownElementValueMethod());
			}
			if (pageElementField.isToggleSwitch() || pageElementField.isCheckbox()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectToggleSwitchMethod());
				webElementInteractionMethods.add(functionGenerator.generateDeselectToggleSwitchMethod());
			}
		}
	}

	private void generatePCFFieldElementsAndMethods(PCFField pageElementField) {

		VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(pageElementField);
		webElementFields.add(webElementVar);
		TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(webElementVar,
				pageElementField.getDatatypeAsEnum());
		if (pageElementField.isReadOnly()) {
			webElementInteractionMethods.add(functionGenerator.generateGetTextMethod());
		}
		else {
			// For a list view, the plain declaration is swapped for a list-view declaration and a
			// new generator bound to it, so the table methods reference that variable; the
			// input-type checks are skipped.
			if (pageElementField.isListView()) {
				webElementFields.remove(webElementVar);
				webElementVar = FieldGenerator.generateTestCafeGwListViewFieldDeclaration(pageElementField);
				webElementFields.add(webElementVar);

				functionGenerator = new TestCafeFunctionGenerator(webElementVar,
				pageElementField.getDatatypeAsEnum());
				webElementInteractionMethods.addAll(functionGenerator.generateTableMethods());

			}
			else {
				if (pageElementField.hasClickMethod()) {
				webElementInteractionMethods.add(functionGenerator.generateClickMethod());
				}
				if (pageElementField.isYesNoButton() || pageElementField.isBooleanButton()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioOptionMethod());
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioFirstOptionMethod());
				webElementInteractionMethods.add(functionGenerator.generateSelectRadioSecondOptionMethod());
				}
				if (pageElementField.isTextInput()) {
				webElementInteractionMethods.add(functionGenerator.generateEnterTextMethod());
				webElementInteractionMethods.add(functionGenerator.generateGetTextMethod());
				}
				if (pageElementField.isSelectInput()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectOptionFromDropDownMethod());
				webElementInteractionMethods.add(functionGenerator.generateGetDropdownElementValueMethod());
				}
				if (pageElementField.isToggleSwitch() || pageElementField.isCheckbox()) {
				webElementInteractionMethods.add(functionGenerator.generateSelectToggleSwitchMethod());
				webElementInteractionMethods.add(functionGenerator.generateDeselectToggleSwitchMethod());
				}
				}
			}
	}

	private void generateFieldComponents(PCFField pageElementField) {
		webElementFields.add(FieldGenerator.generateTestCafeComponentFieldDeclaration(pageElementField));

	}

	private void generateMenuItemElementsAndMethods(final MenuItem pageElementMenuItem) {

		VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(pageElementMenuItem);
		// A root item contributes a tab field and the menu's own interaction functions; the plain
		// declaration is added only for non-root items.
		if (pageElementMenuItem.isRootMenuItem()) {
			VariableDeclarationStatement tabElement = FieldGenerator.generateTestCafeTabFieldDeclaration(pageElementMenuItem);
			webElementFields.add(tabElement);
			webElementInteractionMethods.addAll(pageElementMenuItem.generateRootMenuInteractionFunctions());
		}

		else {
			webElementFields.add(webElementVar);
			// A non-root item that is not a leaf gets a field but no select method.
			if (pageElementMenuItem.isLeafMenuItem()) {
				webElementInteractionMethods.add(pageElementMenuItem.generateSelectLeafMenuItem());
			}
		}
	}

	private void generatePCFMenuItemElements(final MenuItem pageElementMenuItem) {


		VariableDeclarationStatement webElementVar = PcfFieldGenerator.generateTestCafeFieldDeclaration(pageElementMenuItem);
		if (pageElementMenuItem.isRootMenuItem()) {
			VariableDeclarationStatement tabElement = PcfFieldGenerator.generateTestCafeTabFieldDeclaration(pageElementMenuItem);
			webElementFields.add(tabElement);
		}
		else {
			webElementFields.add(webElementVar);
		}
}

	private void generateElementsAndMethodsForActionButtons(final ArrayList<ActionButtons> buttonList) {
		// Action buttons are emitted only for metadata-parsed models.
		if(uiModel.isParsedMetadataModel())
			buttonList.forEach(button -> {
				VariableDeclarationStatement webElementVar = FieldGenerator.generateTestCafeFieldDeclaration(button);
				webElementFields.add(webElementVar);
				TestCafeFunctionGenerator functionGenerator = new TestCafeFunctionGenerator(webElementVar, Datatype.BUTTON);
				webElementInteractionMethods.add(functionGenerator.generateClickMethod());
			});
	}

	private ArrayList<ImportStatement> generateImportStatements(final Page page) {
		ArrayList<ImportStatement> importStatements = new ArrayList<>();
		// Pre-seeding these names means no framework import is generated for WebComponent or
		// Selector, even if a datatype maps to them.
		Set<String> processedClasses = new HashSet<>();
		processedClasses.add("WebComponent");
		processedClasses.add("Selector");

		// Non-PCF pages import Selector and t directly from testcafe; PCF pages get their
		// components from the framework module instead.
		if (!uiModel.isParsedPcfModel()){
			importStatements.add(ImportStatement.builder("testcafe").addExportToInclude("Selector").addExportToInclude("t").build());
		}

		if (uiModel.isParsedPcfModel()) {
		importStatements.add(generateUiComponentImportStatement("PcfComponent"));
		processedClasses.add("PcfComponent");
		// Each datatype used on the page adds an import for its test class. The set ensures a
		// class shared by several datatypes, or already imported like PcfComponent, is imported
		// only once.
		for (PCFDatatype fieldType: PCFDatatype.values()) {

			String className = fieldType.pcfTestClass;

			if (!processedClasses.contains(className) && page.hasDataTypeElement(fieldType)) {
				importStatements.add(generateUiComponentImportStatement(className));
				processedClasses.add(className);
			}

			}
		}

		return importStatements;
	}

	private ImportStatement generateUiComponentImportStatement(final String componentName) {
		// Every UI component import targets the framework module with a single named export.
		return ImportStatement.builder(frameworkModuleImport).addExportToInclude(componentName).build();
	}
}

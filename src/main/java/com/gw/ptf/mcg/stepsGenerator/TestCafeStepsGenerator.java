/*
 * Generates a Cucumber step-definition JavaScript file for TestCafe, for one line of business in a
 * parsed UI model. generateSteps builds the file, and createCompleteFormStepsForEachPage runs
 * first: as a side effect it fills pageObjectVariables and the module-to-export multimap, which
 * the builder then turns into const declarations and import statements. Each usable page gets a
 * step that fills its fields with random literal values. A page with a next page and input
 * elements also gets a second step that reads its values from a Cucumber data table. Every step's
 * annotation is recorded in one of the two public lists.
 */
package com.gw.ptf.mcg.stepsGenerator;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.gw.ptf.mcg.enums.PageObjectElementActions;
import com.gw.ptf.mcg.parser.CommonUiModel;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.pojos.metadata.Action;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.testcafeGenerator.CucumberExpression;
import com.gw.ptf.mcg.testcafeGenerator.FunctionSpecification;
import com.gw.ptf.mcg.testcafeGenerator.ImportStatement;
import com.gw.ptf.mcg.testcafeGenerator.JavaScriptFile;
import com.gw.ptf.mcg.testcafeGenerator.VariableDeclarationStatement;
import com.gw.ptf.mcg.testcafeGenerator.enums.FunctionKeywords;
import com.gw.ptf.mcg.testcafeGenerator.enums.VariableKeyword;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.gw.ptf.mcg.utils.RandomDataGenerator;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class TestCafeStepsGenerator {

    /**
     * Tab passed to the file builder as the indent unit for the generated JavaScript.
     */
    private static final String INDENT = "\t";
    private static final String SEPARATOR = "/";
    /**
     * Filled with the instance name, the method name and the argument text; for example
     * ("quotePage", "clickNextButton", "") gives "await quotePage.clickNextButton()".
     */
    private static final String PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE = "await %s.%s(%s)";
    /**
     * Appended to the formatted lob to build the output file name.
     */
    private static final String LOB_STEPS = "lobSteps";
    /**
     * Name of the data-table parameter of parameterised step functions; the emitted rowsHash line
     * reads from it.
     */
    private static final String DATA_TABLE_VAR_NAME = "dataTable";
    /**
     * Name of the JavaScript map built from the data table; field arguments in parameterised steps
     * are emitted as testData.<name>.
     */
    private static final String TEST_DATA_MAP_VAR_NAME = "testData";
    private static final String CUCUMBER_MODULE_NAME = "cucumber";

    private final CommonUiModel parsedJson;
    private final String stepsPackage;
    private final String pageObjectsRootPackage;
    private final String lobForPage;

    private final String lobPageObjectsPackage;
    /**
     * Filled only while steps are generated, so the two public lists are empty until generateSteps
     * has run.
     */
    public final ArrayList<StepMethodAnnotation> descriptionsOfStepsWithNoParameters;
    public final ArrayList<StepMethodAnnotation> descriptionsForStepsWithParameters;

    /**
     * One const page-object declaration per page that produced a step, added in page order.
     */
    private final ArrayList<VariableDeclarationStatement> pageObjectVariables;

    /**
     * Maps an import module path to the names it exports: each page's relative path maps to its
     * page ID, and the cucumber module maps to step keywords. ArrayListMultimap keeps duplicate
     * values, so step keywords are checked before they are added.
     */
    private final Multimap<String, String> exportsAndModuleForImportStatements;

    /**
     * lobPageObjectsPackage is set after pageObjectsRootPackage and parsedJson because its
     * generator reads both fields; the other collections start empty and are filled during
     * generation.
     */
    public TestCafeStepsGenerator(CommonUiModel parsedUiModel, String stepsPackage, String pageObjectsRootPackage) {
        this.parsedJson = parsedUiModel;
        this.stepsPackage = stepsPackage;
        this.pageObjectsRootPackage = pageObjectsRootPackage;
        this.lobForPage = ClassGeneratorUtils.formatValueAsClassName(parsedUiModel.getLob());
        this.lobPageObjectsPackage = generateLobPageObjectsPackageValue();

        this.descriptionsOfStepsWithNoParameters = new ArrayList<>();
        this.descriptionsForStepsWithParameters = new ArrayList<>();
        this.exportsAndModuleForImportStatements = ArrayListMultimap.create();
        this.pageObjectVariables = new ArrayList<>();
    }

    /**
     * Reads the root package and the model's lob from fields, so it must run after the constructor
     * has assigned them.
     */
    private String generateLobPageObjectsPackageValue() {
        return ClassGeneratorUtils.formatPageOutputPackageName(this.pageObjectsRootPackage, this.parsedJson.getLob(), "");
    }

    /**
     * stepsPackage serves as the output location, and any IOException raised while the file is
     * written is passed to the caller.
     */
    public void generateSteps() throws IOException {
        JavaScriptFile javaScriptFile = generateStepsFile(this.stepsPackage);
        javaScriptFile.createJavaScriptFile();
    }


    private JavaScriptFile generateStepsFile(String outputPath) {

        // If the formatted lob is "Auto", the file name is "AutolobSteps.js".
        String filename = this.lobForPage + LOB_STEPS + ".js";

        // Java evaluates these arguments left to right, so createCompleteFormStepsForEachPage
        // fills pageObjectVariables and the multimap before generateImportStatements reads it;
        // moving the import call earlier would produce imports without the pages or step keywords.
        return JavaScriptFile.builder(filename, outputPath)
                .setIndent(INDENT)
                .addFunctions(createCompleteFormStepsForEachPage())
                .addVarDeclarations(this.pageObjectVariables)
                .addImportStatements(generateImportStatements())
                .build();
    }

    private ArrayList<ImportStatement> generateBasicImportStatements() {
        ArrayList<ImportStatement> importStatements = new ArrayList<>();
        importStatements.add(ImportStatement.builder(CUCUMBER_MODULE_NAME)
                .addExportToInclude("Given")
                .build());

        importStatements.add(ImportStatement.builder("testcafe")
                .addExportToInclude("t")
                .build());

        return importStatements;
    }

    private FunctionSpecification createBasicStep() {
        return FunctionSpecification.builder()
                .addFunctionName("Given")
                .addParameter(new CucumberExpression("I open quote flow", false).toString())
                .addAnonymousFunctionParameter(
                        FunctionSpecification.builder()
                                .addFunctionKeyword(FunctionKeywords.ASYNC)
                                .setIsArrowFunction()
                                .addCodeLine("await t.navigateTo(process.env.ConsumerApp_URL).maximizeWindow()")
                                .build()
                )
                .build();
    }

    /**
     * A null first step means the page holds an element of UNKNOWN datatype; such a page is
     * skipped entirely, with no variable, no import and no steps.
     */
    private ArrayList<FunctionSpecification> createCompleteFormStepsForEachPage() {

        ArrayList<FunctionSpecification> stepMethods = new ArrayList<>();

        for (Page page : parsedJson.getPages()) {
            FunctionSpecification pageSteps = generateStepForPageInteraction(page, false);
            if (pageSteps != null) {
                this.pageObjectVariables.add(generateObjectInstances(page));
                // The key is the page-object path relative to the steps package, and the value is
                // the page ID exported from it.
                this.exportsAndModuleForImportStatements.put(getRelativePathToPageLocation(page), page.getPageID());
                stepMethods.add(pageSteps);
                // The parameterised variant is only added when the page has inputs to take values
                // for and a next page to move on to.
                if (page.hasNextPage() && page.hasInputElements()) {
                    stepMethods.add(generateStepForPageInteraction(page, true));
                }
            }

        }
        return stepMethods;
    }


    /**
     * Returns null for pages with an UNKNOWN-datatype element. Otherwise it wraps the async arrow
     * function in a call such as <stepType>('<description>', async (...) => {...}), taking the
     * keyword and text from a StepMethodAnnotation built from the page class name, lob, next-page
     * flag and parameter flag.
     */
    private FunctionSpecification generateStepForPageInteraction(Page page, boolean hasParameters) {

        FunctionSpecification stepSpecification = generateAnonymousFunctionContainingStepLogic(page, hasParameters);

        if (stepSpecification != null) {
            StepMethodAnnotation cucumberMethodNameAndDescription = new StepMethodAnnotation(page.getPageIdAsClassName(), this.lobForPage, page.hasNextPage(), hasParameters);
            // Registers the annotation before the function is built, so its keyword reaches the
            // cucumber import and the matching public list.
            addCucumberDescriptionToStepList(cucumberMethodNameAndDescription, hasParameters);
            return FunctionSpecification.builder()
                    .addFunctionName(cucumberMethodNameAndDescription.getAnnotationStepType())
                    .addParameter(String.format("'%s'", cucumberMethodNameAndDescription.getStepDescription()))
                    .addAnonymousFunctionParameter(stepSpecification)
                    .build();
        }

        return null;
    }

    /**
     * Sorts the annotation into the public list chosen by hasParameters.
     */
    private void addCucumberDescriptionToStepList(StepMethodAnnotation cucumberMethodNameAndDescription, boolean hasParameters) {
        addCucumberExportToImportList(cucumberMethodNameAndDescription.getAnnotationStepType());
        if (hasParameters) {
            this.descriptionsForStepsWithParameters.add(cucumberMethodNameAndDescription);
        } else {
            this.descriptionsOfStepsWithNoParameters.add(cucumberMethodNameAndDescription);
        }
    }

    /**
     * Adds a step keyword to the cucumber module only once; if a second page produces the same
     * keyword, the existing entry is kept and no duplicate export is written.
     */
    private void addCucumberExportToImportList(String stepType) {
        Collection<String> existingValues = exportsAndModuleForImportStatements.get(CUCUMBER_MODULE_NAME);
        if (!existingValues.contains(stepType)) {
            this.exportsAndModuleForImportStatements.put(CUCUMBER_MODULE_NAME, stepType);
        }
    }

    /**
     * The UNKNOWN-datatype check is made here, so both the plain and the parameterised variants of
     * a page are rejected by the same test.
     */
    private FunctionSpecification generateAnonymousFunctionContainingStepLogic(Page page, boolean hasParameters) {
        return page.hasDataTypeElement(Datatype.UNKNOWN) ? null
                : FunctionSpecification.builder()
                .addFunctionKeyword(FunctionKeywords.ASYNC)
                .setIsArrowFunction()
                .addParameters(generateParametersForInnerStepFunction(hasParameters))
                .addCodeLines(generateStepMethodBody(page, hasParameters)).build();
    }

    /**
     * Parameterised steps receive t, stepArguments and the data table; plain steps take no
     * parameters.
     */
    private String[] generateParametersForInnerStepFunction(boolean hasParameters) {
        if (hasParameters) {
            return new String[]{"t", "stepArguments", DATA_TABLE_VAR_NAME};
        }

        return new String[0];
    }

    /**
     * Statements come out in a fixed order: the data-table conversion first, then one call per
     * page item in page order, and the next-button click last.
     */
    private ArrayList<String> generateStepMethodBody(Page page, boolean hasParams) {
        ArrayList<String> statementsInStep = new ArrayList<>();

        if (hasParams) {
            // Emits "const testData = dataTable.rowsHash()", which the later testData.<name>
            // arguments depend on.
            statementsInStep.add(String.format("const %s = %s.rowsHash()", TEST_DATA_MAP_VAR_NAME, DATA_TABLE_VAR_NAME));
        }

        for (PageContent content : page.getItemsOnPage()) {
            if (content instanceof Field) {
                String statement = generateElementInteractionMethodCall(page.getPageIdAsInstanceName(), (Field) content, hasParams);
                // An empty statement means the field produced no call, so it is left out of the
                // body.
                if (!statement.equalsIgnoreCase("")) {
                    statementsInStep.add(statement);
                }

            }

            // Actions only produce a click when their lower-cased ID contains "add"; all other
            // actions are ignored.
            if (content instanceof Action && content.getId().toLowerCase().contains("add")) {
                String statement = generateElementInteractionMethodCall(page.getPageIdAsInstanceName(), (Action) content);
                if (!statement.equalsIgnoreCase("")) {
                    statementsInStep.add(statement);
                }

            }

            if (content instanceof com.gw.ptf.mcg.parser.pojos.metadata.Iterable
                    && ((com.gw.ptf.mcg.parser.pojos.metadata.Iterable) content).isComponentAccordion(content.component)) {
                // Only the first accordion card is used, so the list must hold at least one card.
                JsonElement accordionCard = ((com.gw.ptf.mcg.parser.pojos.metadata.Iterable) content).getAccordionCard().get(0);
                String statement = generateElementInteractionMethodCall(page.getPageIdAsInstanceName(), accordionCard);
                if (!statement.equalsIgnoreCase("")) {
                    statementsInStep.add(statement);
                }

            }
        }

        // The next-button click is added after every field statement, so the page is filled in
        // before the step moves on.
        if (page.hasNextPage()) {
            statementsInStep.add(generateClickNextButtonMethodCall(page.getPageIdAsInstanceName()));
        }

        return statementsInStep;
    }

    private String generateClickNextButtonMethodCall(String instanceName) {
        return String.format(PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE, instanceName, "clickNextButton", "");
    }

    /**
     * Actions always map to a click method, called with no argument.
     */
    private String generateElementInteractionMethodCall(String pageInstanceName,
                                                        Action action) {

        String valueToPassInMethodCall = "";
        Class<?> webElement = ClassGeneratorUtils.checkDataTypeForClass(action.getDatatype());
        String methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK,
                action.getIdFormattedAsVariable(), webElement);
        return String.format(PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE, pageInstanceName, methodName, valueToPassInMethodCall);
    }

    /**
     * The datatype and ID are read from the card's JSON members. The ID is passed exactly as it is
     * stored, whereas actions and fields use their ID formatted as a variable.
     */
    private String generateElementInteractionMethodCall(String pageInstanceName,
                                                        JsonElement accordionCard) {
        String valueToPassInMethodCall = "";
        Class<?> webElement = ClassGeneratorUtils.checkDataTypeForClass(accordionCard.getAsJsonObject().get("datatype").getAsString());
        String methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK,
                accordionCard.getAsJsonObject().get("id").getAsString(), webElement);
        return String.format(PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE, pageInstanceName, methodName, valueToPassInMethodCall);
    }

    /**
     * Hidden fields give "". Read-only fields get a text-read call with no argument. A select gets
     * a select call with the value, a toggle gets an activate call with no argument, and a text
     * input gets a set-value call with the value. Yes/No or boolean buttons get a select call with
     * test data, or otherwise a click. Any other field has no method name, and the shared return
     * then gives "".
     */
    private String generateElementInteractionMethodCall(String pageInstanceName,
                                                        Field field,
                                                        boolean hasParameters) {

        String methodName = "";
        Class<?> webElement = ClassGeneratorUtils.checkDataTypeForClass(field.getDatatype());

        // The value is computed before the branches, including for hidden fields, and some
        // branches then replace it with "".
        String valueToPassInMethodCall = generateValueToPass(field, hasParameters, webElement);

        if (!field.isFieldHidden()) {
            if (field.isReadOnly()) {
                methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET_TEXT,
                        field.getIdFormattedAsVariable(), webElement);
                valueToPassInMethodCall = "";
            } else if (!field.isYesNoButton() && !field.isBooleanButton()) {
                if (field.isSelectInput()) {
                    methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SELECT,
                            field.getIdFormattedAsVariable(), webElement);
                } else if (!field.isReadOnly()) {
                    if (field.isToggleSwitch()) {
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.ACTIVATE,
                                field.getIdFormattedAsVariable(), webElement);
                        valueToPassInMethodCall = "";
                    } else if (field.isTextInput()) {
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SET_VALUE,
                                field.getIdFormattedAsVariable(), webElement);
                    }
                }
            } else {
                // With test data the button is chosen through a select call, passing the testData
                // reference as the value.
                if (hasParameters) {
                    methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SELECT,
                            field.getIdFormattedAsVariable(), webElement);
                } else {
                    // Without test data, click a randomly chosen Yes/No button
                    List<String> givenList = Arrays.asList("No", "Yes");
                    SecureRandom rand = Utilities.getSecureRandom();
                    // With a field ID of "smoker" this yields "smokerYes" or "smokerNo", used as
                    // the element name for the click method.
                    String buttonToChoose = field.getId() + givenList.get(rand.nextInt(givenList.size()));
                    valueToPassInMethodCall = "";
                    methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK,
                            buttonToChoose, webElement);
                }

            }
            // fields whose page object has no setter are left out
            return methodName.isEmpty() ? "" : String.format(PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE, pageInstanceName, methodName, valueToPassInMethodCall);
        } else {
            // Hidden fields contribute no statement.
            return "";
        }
    }

    /**
     * isVariable selects a testData reference for parameterised steps or a quoted random literal
     * for plain ones.
     */
    private String generateValueToPass(Field field,
                                       boolean isVariable,
                                       Class<?> webElement) {
        return isVariable ? generateVariableToUseToPassToMethod(field, webElement)
                : generateRandomValueToPassToMethod(field);
    }

    private String generateRandomValueToPassToMethod(Field field) {
        // The random value is drawn from the field's expected input type and its available values.
        String randomValue = RandomDataGenerator.generateRandomValue(field.getExpectedInputType(), field.getAvailableValues());
        // A non-empty value becomes a double-quoted JavaScript literal. Backslashes are doubled
        // before quotes are escaped, so the added escapes are not doubled again: He said "hi"
        // becomes "He said \"hi\"". An empty value stays empty, so the call is emitted with no
        // argument.
        randomValue = !randomValue.equals("") ? "\"" + randomValue.replace("\\", "\\\\").replace("\"", "\\\"") + "\"" : randomValue;
        return randomValue;
    }

    private String generateVariableToUseToPassToMethod(Field field, Class<?> webElement) {
        // The variable name is derived from the raw field ID and the element class, and it must
        // match a row key of the data table for rowsHash to supply a value.
        String varName = ClassGeneratorUtils.generateVariableNameForElementInteractionCallStatement(field.getId(), webElement);
        return String.format("%s.%s", TEST_DATA_MAP_VAR_NAME, varName);
    }

    /**
     * Produces one import statement per key of the multimap, listing all exports collected under
     * that key.
     */
    private ArrayList<ImportStatement> generateImportStatements() {
        ArrayList<ImportStatement> importStatements = new ArrayList<>();

        exportsAndModuleForImportStatements.asMap().forEach((module, exportsList) -> {
            importStatements.add(ImportStatement.builder(module)
                    .addExportsToInclude(exportsList)
                    .build());
        });

        return importStatements;
    }

    private String getRelativePathToPageLocation(Page page) {
        // Package names are turned into slash paths before relativize is applied.
        Path stepsPackagePath = Paths.get(this.stepsPackage.replace(".", SEPARATOR));
        Path lobPageObjectsPackagePath = Paths.get(this.lobPageObjectsPackage.replace(".", SEPARATOR));
        // If the steps package is a.b.steps and the page-object package is a.b.pages.auto, the
        // result for page "Quote" is "../pages/auto/Quote". Backslashes are turned into forward
        // slashes so the import path is the same on every platform.
        return stepsPackagePath.relativize(lobPageObjectsPackagePath).toString().replace('\\', '/') + "/" + page.getPageID();
    }

    /**
     * Declares a const named by the page's instance name, created as an instance of the class
     * named by the page ID. That ID is the export imported from the page's module.
     */
    private VariableDeclarationStatement generateObjectInstances(Page page) {
        return VariableDeclarationStatement.builder(page.getPageIdAsInstanceName())
                .setVariableKeyword(VariableKeyword.CONST)
                .setInitialValueToBeObjectInstance(page.getPageID())
                .build();
    }

}

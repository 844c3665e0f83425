package com.gw.ptf.mcg.stepsGenerator;

import com.elnovio.cucumberHelpers.BaseStep;
import com.gw.ptf.mcg.enums.PageObjectElementActions;
import com.gw.ptf.mcg.parser.CommonUiModel;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.pojos.metadata.Action;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.gw.ptf.mcg.utils.RandomDataGenerator;
import com.gw.ptf.mcg.utils.Utilities;
import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.lang.model.element.Modifier;

import org.junit.jupiter.api.Assertions;

/**
 * Generates the {@link TypeSpec} for a class implementing methods to complete form on the provided pages.
 */
public class StepsGenerator {
    private final String VALUE_TO_USE_PLACEHOLDER = "<valueToUse>";
    /**
     * "$N" is left for JavaPoet to fill with the page object variable when the statement is added.
     * The angle-bracket placeholders are replaced first with String.replace.
     */
    private final String PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE = "$N.<methodDescription>(" + VALUE_TO_USE_PLACEHOLDER + ")";
    private final String PAGE_OBJECT_READ_TEXT_METHOD_CALL_STATEMENT_TEMPLATE = "String $N = $N.<methodDescription>(" + VALUE_TO_USE_PLACEHOLDER + ")";
    private final String ASSERT_READ_VALUE_STATEMENT_TEMPLATE = "assertEquals($N,$N)";
    private final String STEP_METHOD_MAP_VARIABLE_NAME = "testValues";
    /**
     * Expands to, for example, testValues.get("fooInput"), which reads the step's parameter map at
     * runtime.
     */
    private final String GET_VALUE_FROM_STEP_MAP_VARIABLE = STEP_METHOD_MAP_VARIABLE_NAME + ".get(\"" + VALUE_TO_USE_PLACEHOLDER + "\")";
    private final String PTF_APPLICATION_NAME = "gw_cloud";
    private final CommonUiModel parsedJson;
    private final String stepsPackage;
    private final String pageObjectsRootPackage;
    private final String lobForPage;
    private final String lobPageObjectsPackage;
    /**
     * Filled as each step method is generated, so these lists are empty until
     * generateJavaStepClass runs. Running it again appends duplicates.
     */
    public final ArrayList<StepMethodAnnotation> annotationsForStepsWithNoParameters;
    public final ArrayList<StepMethodAnnotation> annotationsForStepsWithParameters;

    /**
     * Constructor for the {@link StepsGenerator} class.
     * Initialises the parsed UI json file
     *
     * @param parsedUiModel          The parsed ui json to use in generating the steps
     * @param stepsPackage           The package into which the step methods will be generated
     * @param pageObjectsRootPackage The package of the pages for which the step methods are being generated
     */
    public StepsGenerator(CommonUiModel parsedUiModel, String stepsPackage, String pageObjectsRootPackage) {
        this.parsedJson = parsedUiModel;
        this.stepsPackage = stepsPackage;
        this.pageObjectsRootPackage = pageObjectsRootPackage;
        this.lobForPage = ClassGeneratorUtils.formatValueAsClassName(parsedUiModel.getLob());
        this.lobPageObjectsPackage = ClassGeneratorUtils.formatPageOutputPackageName(this.pageObjectsRootPackage, parsedUiModel.getLob(), "");
        this.annotationsForStepsWithNoParameters = new ArrayList<>();
        this.annotationsForStepsWithParameters = new ArrayList<>();
    }

    /**
     * Generates a java class with methods to complete form on the provided pages and writes them to a file
     * in the {@link StepsGenerator#stepsPackage}
     *
     * @throws IOException If there are issues writing or reading the file, this error is thrown
     */
    public void generateJavaStepClass() throws IOException {
        TypeSpec stepClass = createStepsClass();
        JavaFile javaFile = JavaFile.builder(this.stepsPackage, stepClass)
                .indent("    ")
                .addStaticImport(Assertions.class, "assertEquals")
                .build();
        ClassGeneratorUtils.writeJavaClassToFile(javaFile);
    }

    /**
     * Creates the Java class for generation
     *
     * @return A {@link TypeSpec} containing the necessary methods for completing form on the provided pages
     * for this line of business
     */
    private TypeSpec createStepsClass() {
        String className = convertStringToValidClassnameForStepsClass(parsedJson.getLob());
        return TypeSpec.classBuilder(className)
                .superclass(BaseStep.class)
                .addModifiers(Modifier.PUBLIC)
                .addMethods(createCompleteFormStepsForEachPage())
                .build();

    }

    /**
     * Returns a formatted string that can be used as a valid java class name
     *
     * @param value The value to convert into a class name
     * @return The formatted string
     */
    private String convertStringToValidClassnameForStepsClass(String value) {
        return ClassGeneratorUtils.formatValueAsClassName(value + "LobSteps");
    }

    /**
     * Creates the methods to complete the form on the provided page
     *
     * @return A {@link List<MethodSpec>} with the methods described above
     */
    private List<MethodSpec> createCompleteFormStepsForEachPage() {
        List<MethodSpec> stepMethods = new ArrayList<>();
        for (Page page : parsedJson.getPages()) {
            // Each page gets two steps: one with random values and no parameters, then one reading
            // values from a map. The method names differ only by the "WithParameters" suffix. They
            // are unique only if page IDs format to distinct class names.
            stepMethods.add(generateStepForPageInteraction(page, false));
            stepMethods.add(generateStepForPageInteraction(page, true));
        }
        return stepMethods;
    }

    /**
     * Generates a step method with the provided parameters interacting with the elements on the page.
     *
     * @param page          - the page containing the contents
     * @param hasParameters - whether or not the method has parameters that need to be set to use the mapped values
     * @return - a {@link MethodSpec} for the generated method
     */
    private MethodSpec generateStepForPageInteraction(Page page, boolean hasParameters) {
        // A null next page marks the last page of the wizard. That page gets a @Then step and no
        // Next click.
        boolean hasNextPage = page.getNextPage() != null;
        String pageObjectName = ClassGeneratorUtils.formatValueAsClassName(page.getPageID());
        String methodDescription = generateCucumberStepMethodDescription(pageObjectName, hasNextPage, hasParameters);
        AnnotationSpec annotationSpec = generateStepMethodCucumberAnnotation(pageObjectName, hasNextPage, hasParameters);
        // Null when the method takes no parameters. The method builder skips adding it.
        ParameterSpec parameterSpec = generateMapParameterForStepMethod(hasParameters);
        CodeBlock methodBody = generateStepMethodBody(pageObjectName, page.getItemsOnPage(), hasNextPage, hasParameters);

        return generateMethodSpecForStepMethod(methodDescription, annotationSpec, parameterSpec, methodBody);

    }

    /**
     * Generates the annotation spec for the step method (accounting for multiple Cucumber Annotations)
     *
     * @param pageObjectName The name of the page object for the page
     * @param hasParameters  Whether or not the step method has parameters associated with it
     * @return An {@link AnnotationSpec} for the step method
     */
    private AnnotationSpec generateStepMethodCucumberAnnotation(String pageObjectName, boolean hasNextPage, boolean hasParameters) {
        StepMethodAnnotation stepMethodAnnotation = new StepMethodAnnotation(pageObjectName, lobForPage, hasNextPage, hasParameters);
        addNewAnnotationToList(stepMethodAnnotation, hasParameters);
        return stepMethodAnnotation.generateAnnotationSpec();
    }

    /**
     * Add the given annotation to the appropriate list of annotations
     *
     * @param annotationStep The annotation step to add
     * @param hasParameters  Whether or not the step method has parameters associated with it
     */
    private void addNewAnnotationToList(StepMethodAnnotation annotationStep, boolean hasParameters) {
        if (hasParameters) {
            annotationsForStepsWithParameters.add(annotationStep);
        } else {
            annotationsForStepsWithNoParameters.add(annotationStep);
        }
    }

    /**
     * Generates the description for the step method
     *
     * @param pageObjectName The name of the page object for the page
     * @param hasParams      Whether or not the step method has parameters associated with it
     * @return A standard descriptive name for the step method
     */
    private String generateCucumberStepMethodDescription(String pageObjectName, boolean hasNextPage, boolean hasParams) {
        String methodName = hasNextPage ? "iCompleteFormOn" + pageObjectName : "iCanViewCompletedWizardPage" + pageObjectName;
        methodName = hasParams ? methodName + "WithParameters" : methodName;

        return methodName;
    }

    /**
     * Creates a map parameter spec for use by step methods if they are to receive parameters
     *
     * @param hasParameters True if a step method is to receive parameters, false otherwise
     * @return Returns either null (if no parameters), or a {@link ParameterSpec} containing a Map of the string key
     * and the string value pairs
     */
    private ParameterSpec generateMapParameterForStepMethod(boolean hasParameters) {
        ParameterizedTypeName mapWithStringKeyAndValue = ParameterizedTypeName.get(Map.class, String.class, String.class);
        return hasParameters ? ParameterSpec.builder(mapWithStringKeyAndValue, STEP_METHOD_MAP_VARIABLE_NAME).build() : null;
    }

    /**
     * Generates the block for the provided step method
     *
     * @param pageObjectClassName The name of the page object for the page
     * @param itemsOnPage         The list of items present on the page
     * @param hasParams           Whether or not the step method has parameters associated with it
     * @return A {@link CodeBlock} containing the statements present in the method
     */
    private CodeBlock generateStepMethodBody(String pageObjectClassName, ArrayList<PageContent> itemsOnPage, boolean hasNextPage, boolean hasParams) {
        List<CodeBlock> statementsInStep = new ArrayList<>();
        String pageObjectInstanceName = ClassGeneratorUtils.formatValueAsInstanceVariable(pageObjectClassName);
        statementsInStep.add(generateCreatePageObjectInstanceCodeBlock(ClassGeneratorUtils.getClassName(lobPageObjectsPackage, pageObjectClassName), pageObjectInstanceName));
        for (PageContent content : itemsOnPage) {
            if (content instanceof Field) {
                String statement = generateElementInteractionMethodCall((Field) content, hasParams);
                // An empty statement means the field has no interaction, for example because it is
                // hidden.
                if (!statement.equalsIgnoreCase("")) {
                    CodeBlock pageObjectMethodCall = CodeBlock.builder()
                            .addStatement(statement, pageObjectInstanceName)
                            .build();
                    statementsInStep.add(pageObjectMethodCall);
                }
            } else if (content instanceof Action && content.getId().toLowerCase().contains("add")) {
                String statement = generatePageActionInteractionMethodCall((Action) content);
                CodeBlock pageObjectMethodCall = CodeBlock.builder()
                        .addStatement(statement, pageObjectInstanceName)
                        .build();
                statementsInStep.add(pageObjectMethodCall);
            }
        }
        // The Next click is added last, after every field on the page has been filled.
        if (hasNextPage) {
            statementsInStep.add(generateClickNextButtonMethodCall(pageObjectInstanceName));
        }

        // Joined with no separator because each block already ends with its own statement
        // terminator and newline.
        return CodeBlock.join(statementsInStep, "");
    }

    /**
     * Generates a statement to initialise the provided page object class
     *
     * @param pageClass    The {@link ClassName} of the page to be initialised
     * @param instanceName The variable name to use for the instance of the page
     * @return A statement to initialise the provided page object class as a codeblock
     */
    private CodeBlock generateCreatePageObjectInstanceCodeBlock(ClassName pageClass, String instanceName) {
        return CodeBlock.builder()
                .addStatement("$T $N = onContainer($T.class)", pageClass, instanceName, pageClass)
                .build();
    }

    /**
     * Generates a statement to click on the Next button to move to the next page on the wizard flow
     *
     * @param instanceName The variable name to use for the instance of the page
     * @return A statement to click the next button as a codeblock
     */
    private CodeBlock generateClickNextButtonMethodCall(String instanceName) {
        return CodeBlock.builder()
                .addStatement("$N.clickNextButton()", instanceName)
                .build();
    }

    /**
     * Generates a statement as a string for the acting method call on the provided field
     *
     * @param field A {@link Field} to generate a statement for (containing a method call
     * @param isVariable True if the step method is to receive parameters, false otherwise
     * @return A string representation of the statement to send through to the page method
     */

    private String generateElementInteractionMethodCall(Field field, boolean isVariable) {
        String methodName = "";
        Class<?> webElement = ClassGeneratorUtils.checkDataTypeForClass(field.getDatatype());
        // Computed before the branches below. Read-only, toggle and Yes/No-without-parameters
        // cases then clear it to "".
        String valueToPassInMethodCall = generateValueToPass(field, isVariable, webElement);
        // The input type must be non-null, or this call throws.
        if (!field.getInputType().equalsIgnoreCase("hidden")) {
            if (field.isReadOnly()) {
                // Read-only fields only get their text read. The call takes no argument and its
                // result is discarded.
                methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET_TEXT, field.getIdFormattedAsVariable(), webElement);
                valueToPassInMethodCall = "";
            } else {
                if (Datatype.fromString(field.getDatatype()) == Datatype.YESNO ||
                        Datatype.fromString(field.getDatatype()) == Datatype.BOOLEAN) {
                    if (isVariable) {
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK, field.getIdFormattedAsVariable(), webElement);
                    } else {
                        // Without parameters, Yes or No is picked at random and appended to the
                        // raw field id to name a button-specific method. For example, id "foo"
                        // gives "fooYes" or "fooNo".
                        List<String> givenList = Arrays.asList("No", "Yes");
                        SecureRandom rand = Utilities.getSecureRandom();
                        String buttonToChoose = field.getId() + givenList.get(rand.nextInt(givenList.size()));
                        valueToPassInMethodCall = "";
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK, buttonToChoose, webElement);
                    }
                } else if (Datatype.fromString(field.getDatatype()) == Datatype.SELECT) {
                    methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SELECT, field.getIdFormattedAsVariable(), webElement);
                } else if (!field.isReadOnly()) {
                    if (Datatype.fromString(field.getDatatype()) == Datatype.TOGGLESWITCH) {
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.ACTIVATE, field.getIdFormattedAsVariable(), webElement);
                        valueToPassInMethodCall = "";
                    } else if (field.isTextInput()) {
                        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SET_VALUE, field.getIdFormattedAsVariable(), webElement);
                    }
                }
            }
            // fields whose page object has a getter only (no setter) are left out
            return methodName.isEmpty() ? "" : PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE.replace("<methodDescription>", methodName).replace(VALUE_TO_USE_PLACEHOLDER, valueToPassInMethodCall);
        }
        // hidden fields can be ignored
        return "";
    }

    /**
     * Generates a statement as a string for the acting method call on the provided page action
     *
     * @param action A {@link Action} to generate a statement for (containing the interaction)
     * @return A string representation of the statement to send through to the page method
     */
    private String generatePageActionInteractionMethodCall(Action action) {
        String methodName = "";
        String valueToPassInMethodCall = "";
        Class<?> webElement = ClassGeneratorUtils.checkDataTypeForClass(action.getDatatype());
        methodName = ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.CLICK, action.getIdFormattedAsVariable(), webElement);
        // An action click always takes no argument.
        return PAGE_OBJECT_METHOD_CALL_STATEMENT_TEMPLATE.replace("<methodDescription>", methodName).replace(VALUE_TO_USE_PLACEHOLDER, valueToPassInMethodCall);
    }

    /**
     * Decides how the value is to be passed to the action being sent to the relevant page method call
     *
     * @param field      The associated {@link Field} to be interacted with
     * @param isVariable True for the action to receive a parameter value, false for the value to be generated
     * @param webElement The element class associated with this field
     * @return A string representation of the value to send through to the page method
     */

    private String generateValueToPass(Field field, boolean isVariable, Class<?> webElement) {
        return isVariable ? generateVariableToUseToPassToMethod(field, webElement) : generateRandomValueToPassToMethod(field);
    }

    /**
     * Generates a randomised variable to use for the provided field as a valid string format for java code
     *
     * @param field The {@link Field} object containing the necessary fields to make the generated call
     * @return A randomized valid string to pass into the method
     */
    private String generateRandomValueToPassToMethod(Field field) {
        String randomValue = RandomDataGenerator.generateRandomValue(field.getExpectedInputType(), field.getAvailableValues());
        // The value is quoted as a Java literal, then each "$" is doubled. This is needed because
        // the statement is later used as a JavaPoet format string, where a lone "$" would be read
        // as a placeholder. For example, a$b becomes "a$$b" here and is emitted as "a$b". An empty
        // random value stays empty, giving a call with no argument.
        randomValue = !randomValue.equals("") ? CodeBlock.of("$S", randomValue).toString().replace("$", "$$") : randomValue;
        return randomValue;
    }

    /**
     * Generates a variable name to use for the provided field as a valid string format for java code
     *
     * @param field      The {@link Field} object containing the necessary fields to make the generated call
     * @param webElement The element class associated with this field
     * @return A valid string to pass into the method
     */
    private String generateVariableToUseToPassToMethod(Field field, Class<?> webElement) {
        // The map key is the generated variable name for the field. A key missing from the map
        // gives null at runtime, because Map.get returns null for absent keys.
        String varName = ClassGeneratorUtils.generateVariableNameForElementInteractionCallStatement(field.getId(), webElement);
        return GET_VALUE_FROM_STEP_MAP_VARIABLE.replace(VALUE_TO_USE_PLACEHOLDER, varName);
    }


    /**
     * Generates the actual method with appropriate annotations and parameter to initialise PageObject and fill in the
     * page
     *
     * @param methodDescription A descriptive name of the format iCompleteFormOn[page_object_name]
     *                          example: iCompleteFormOnNewAccountPage
     * @param annotationSpec    The necessary {@link AnnotationSpec} to make the method fill in the page
     * @param parameterSpec     The necessary {@link ParameterSpec} to make the method receive the necessary parameters
     *                          (can be null if there are no parameters)
     * @param body              The {@link CodeBlock} for the method
     * @return A {@link MethodSpec} for the method of completing the form
     */
    private MethodSpec generateMethodSpecForStepMethod(String methodDescription, AnnotationSpec annotationSpec, ParameterSpec parameterSpec, CodeBlock body) {
        MethodSpec methodSpec = MethodSpec.methodBuilder(methodDescription)
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(annotationSpec)
                .addCode(body)
                .build();

        // The parameter is added afterwards through toBuilder because it is optional. Without it
        // the method takes no arguments.
        if (parameterSpec != null) {
            methodSpec = methodSpec.toBuilder()
                    .addParameter(parameterSpec).build();
        }

        return methodSpec;
    }
}

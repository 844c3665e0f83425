/*
 * Builds JavaPoet method specs that give a generated page-object class accessor and interaction
 * methods for one element field. The constructor first builds a getter that returns the field, and
 * every other generator refers to that getter by name, so generated bodies reach the element only
 * through it. Each interaction body first calls waitUntilElementIsVisible on the getter's result
 * and then calls one element method such as click or setValue, so the class receiving these specs
 * must supply waitUntilElementIsVisible for the output to compile. All method names come from
 * ClassGeneratorUtils, keyed by action, field name and element class.
 */
package com.gw.ptf.mcg.pageObjectGenerator.selenium;

import com.gw.ptf.mcg.enums.PageObjectElementActions;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.squareup.javapoet.CodeBlock;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.MethodSpec;

import javax.lang.model.element.Modifier;

public class MethodGenerator {
    /**
     * Name placed verbatim into generated source; it is not a method of this class.
     */
    final String WAIT_UNTIL_ELEMENT_IS_VISIBLE_METHOD_NAME="waitUntilElementIsVisible";
    final FieldSpec fieldSpec;
    /**
     * Used only as an input to ClassGeneratorUtils when naming generated methods.
     */
    final Class<?> elementClassType;

    /**
     * Built once in the constructor; its name is spliced into every other generated body, so it
     * must be set before any other generate method runs.
     */
    public final MethodSpec getMethodForField;

    public MethodGenerator(FieldSpec fieldSpec, Class<?> elementClassType) {
        this.fieldSpec = fieldSpec;
        this.elementClassType = elementClassType;
        // Must come after both assignments above, because generateGetElementMethod reads fieldSpec
        // and elementClassType.
        this.getMethodForField = generateGetElementMethod();
    }

    /**
     * Produces a getter that returns the field with the field's own declared type; it builds no
     * wait statement, so it can run while getMethodForField is still null.
     */
    public MethodSpec generateGetElementMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .returns(fieldSpec.type)
                .addStatement("return " + fieldSpec.name)
                .build();
    }

    /**
     * For a getter named G, the generated body is waitUntilElementIsVisible(G());
     * G().setValue(valueToBeTyped); and the method returns nothing.
     */
    public MethodSpec generateSetElementValueMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SET_VALUE, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .addParameter(String.class, "valueToBeTyped")
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .addStatement(getMethodForField.name + "().setValue(valueToBeTyped)")
                .build();
    }

    public MethodSpec generateGetValueMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET_VALUE, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .returns(String.class)
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .addStatement( "return " + getMethodForField.name + "().getValue()")
                .build();
    }

    /**
     * JavaPoet keeps the return type apart from the statements, so setting returns after the wait
     * gives the same shape as generateGetValueMethod.
     */
    public MethodSpec generateGetTextMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET_TEXT, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .returns(String.class)
                .addStatement( "return " + getMethodForField.name + "().getText()")
                .build();
    }

    /**
     * Selects by visible option text via selectOptionWithText, whereas
     * generateSelectValueFromGwSelectInputMethod matches by value via clickOptionWithValue.
     */
    public MethodSpec generateSelectFromDropdownElementMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SELECT, fieldSpec.name, elementClassType))
                .addParameter(String.class, "textToBeSelected")
                .addModifiers(Modifier.PUBLIC)
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .addStatement(getMethodForField.name + "().selectOptionWithText(textToBeSelected)")
                .build();
    }

    /**
     * Uses the GET_VALUE action like generateGetValueMethod but reads the dropdown through
     * getText() rather than getValue().
     */
    public MethodSpec generateGetDropdownElementValueMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.GET_VALUE, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .returns(String.class)
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .addStatement("return " + getMethodForField.name + "().getText()")
                .build();
    }

    public MethodSpec generateSelectValueFromGwSelectInputMethod() {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(PageObjectElementActions.SELECT, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .addParameter(String.class, "valueToBeSelected")
                .addStatement(generateWaitUntilElementIsVisibleStatement())
                .addStatement(getMethodForField.name + "().clickOptionWithValue(valueToBeSelected)")
                .build();
    }

    /**
     * Click, check and uncheck share one builder; each passes the name of a no-argument element
     * method to call.
     */
    public MethodSpec generateClickElementMethod() {
        return generateElementInteractionMethod(PageObjectElementActions.CLICK, "click");
    }

    public MethodSpec generateSelectToggleSwitchMethod() {
        return generateElementInteractionMethod(PageObjectElementActions.ACTIVATE, "check");
    }

    public MethodSpec generateDeSelectToggleSwitchMethod() {
        return generateElementInteractionMethod(PageObjectElementActions.DEACTIVATE, "uncheck");
    }

    /**
     * Varargs let one generated method make several no-argument element calls, emitted in the
     * given order after a single wait.
     */
    private MethodSpec generateElementInteractionMethod(PageObjectElementActions actionName, String ... interactionType) {
        return MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(actionName, fieldSpec.name, elementClassType))
                .addModifiers(Modifier.PUBLIC)
                .addCode(generateStatementsForElementInteractionMethod(interactionType))
                .build();
    }

    private CodeBlock generateStatementsForElementInteractionMethod(String ... interactionType) {
        // CodeBlock is immutable, so the wait statement goes first and each interaction is
        // appended by rebuilding through toBuilder.
        CodeBlock statements = CodeBlock.builder().addStatement(generateWaitUntilElementIsVisibleStatement()).build();

        // With no interaction names the body holds only the wait; with "check" and getter G it
        // becomes waitUntilElementIsVisible(G()); G().check();
        for(String interaction : interactionType) {
            statements = statements.toBuilder()
                    .addStatement(generateInteractWithElementStatement(interaction))
                    .build();
        }
        return statements;
    }

    private String generateWaitUntilElementIsVisibleStatement() {
        // Reads getMethodForField, so it works only after the constructor has assigned that field.
        return WAIT_UNTIL_ELEMENT_IS_VISIBLE_METHOD_NAME + "(" + getMethodForField.name + "())";
    }

    /**
     * Emits a bare call expression; addStatement supplies the trailing semicolon.
     */
    private String generateInteractWithElementStatement(String interactionName) {
        return getMethodForField.name + "()." + interactionName + "()";
    }
}

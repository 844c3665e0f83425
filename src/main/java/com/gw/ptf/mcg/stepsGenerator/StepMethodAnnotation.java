package com.gw.ptf.mcg.stepsGenerator;

import com.squareup.javapoet.AnnotationSpec;

import cucumber.api.java.en.Then;
import cucumber.api.java.en.When;

/**
 * Represents a cucumber annotation that is to be used within a cucumber step method
 */
public class StepMethodAnnotation {
    private static final String WHEN_STEP_TEMPLATE = "I complete form on %s page%s for the %s line of business";
    private static final String THEN_STEP_TEMPLATE = "I can view completed wizard page %s%s for the %s line of business";
    private final Class<?> stepType;
    private final String stepDescription;

    /**
     * Constructor for the class. Decides the Cucumber annotation type {@code (@When/@Then)} based on the provided
     * parameters.
     *
     * @param pageObjectName   The name of the page object for the page in the step description
     * @param lob              The LOB for the page in the step description
     * @param hasNextPage      References if a page has a next page
     * @param hasParameters    References if the method should receive parameters
     */
    public StepMethodAnnotation(String pageObjectName, String lob, boolean hasNextPage, boolean hasParameters) {
        String parameterString = hasParameters ? " with values" : "";
        // A page with a following page gets a @When step. The final page of the flow gets a @Then
        // step instead.
        if (hasNextPage) {
            this.stepType = When.class;
            this.stepDescription = String.format(WHEN_STEP_TEMPLATE, pageObjectName, parameterString, lob);
        } else {
            this.stepType = Then.class;
            this.stepDescription = String.format(THEN_STEP_TEMPLATE, pageObjectName, parameterString, lob);
        }

    }

    /**
     * Generates the {@link AnnotationSpec} for the annotation to use in the Cucumber step
     *
     * @return An {@link AnnotationSpec} for the annotation to use in the Cucumber step
     */
    public AnnotationSpec generateAnnotationSpec() {
        // "$S" makes JavaPoet emit the description as a quoted Java string literal.
        return AnnotationSpec.builder(stepType).addMember("value", "$S", getStepDescriptionInRegularExpressionForm())
                .build();
    }

    /**
     * Generates the step description formatted as a RegularExpression
     *
     * @return The step description formatted in a form that can be used by RegularExpressions
     */
    private String getStepDescriptionInRegularExpressionForm() {
        // Anchored so that Cucumber matches the whole step text. The names are inserted unescaped,
        // so any regex metacharacters in them take effect.
        return "^" + stepDescription + "$";
    }

    /**
     * @return The type of cucumber annotation that represents the Cucumber step
     */
    public String getAnnotationStepType() {
        return stepType.getSimpleName();
    }

    /**
     * @return The standard format description for the Cucumber step
     */
    public String getStepDescription() {
        return stepDescription;
    }
}

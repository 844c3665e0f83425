package com.gw.pcfGenerationCore.expression;

import gw.testharness.ISmokeTest;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlContext;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.JexlExpression;
import org.apache.commons.jexl3.MapContext;

/**
 * Resolves and validates values of PCF expressions by instantiating the class 
 * and applying JEXL Expression evaluation. The base expression, the part of the original
 * expression before its first dot, is bound to the created class instance for the evaluation.
 */
public class ExpressionResolver {

    /**
     * Attempts to resolve the PCF expression. An empty {@link Optional} will be returned
     * upon being unable to resolve the value
     * 
     * @param expression    expression to be resolved
     * @param pcfClass      class of the {@code expression} after extracting the base expression  
     * @return              evaluated value of the {@code expression} 
     */
    public static Optional<String> resolveExpression(String expression, Class<?> pcfClass) {
        
        String evaluatedId = null;
        Optional<Object> pcfClassInstance = createPcfClassInstance(pcfClass);
        if (pcfClassInstance.isPresent()) {
            JexlEngine engine = new JexlBuilder() // instantiate JexlEngine via JexlBuilder
                    .create();
            JexlExpression jexlExpression = engine.createExpression(expression); // create an expression
            JexlContext instanceContext = new MapContext(); // create context for the expression value resolution
            // The base expression is the text before the first dot, so "Foo.bar.id" binds "Foo" to
            // the instance. An expression without a dot makes indexOf return -1 and substring
            // throw.
            instanceContext.set(expression.substring(0, expression.indexOf(".")),
                    pcfClassInstance.get()); // set class instance
            try {
                // A JexlException leaves evaluatedId null, so evaluation failures and null results
                // both end as an empty Optional.
                evaluatedId = (String) jexlExpression.evaluate(instanceContext);
                if (evaluatedId == null) {
                    System.out.println("Warning: Null resolution of expression: " + expression);
                }
            } catch(JexlException e) {}
        } 

        // Empty when the class cannot be instantiated, evaluation fails, or the expression yields
        // null.
        return Optional.ofNullable(evaluatedId);
    }

    /**
     * Needs a public constructor taking ISmokeTest. Any reflective failure is swallowed and gives
     * an empty Optional.
     */
    private static Optional<Object> createPcfClassInstance(Class<?> pcfClass) {
        Object instance = null;
        try {
            // A do-nothing SmokeHelper is enough here, because only the instance's fields and
            // getters are read by the expression.
            instance = pcfClass.getConstructor(ISmokeTest.class).newInstance(new SmokeHelper());
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | SecurityException e) {
        }
        return Optional.ofNullable(instance);
    }
}

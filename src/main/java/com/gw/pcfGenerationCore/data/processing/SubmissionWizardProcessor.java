package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.ptf.mcg.utils.PcfUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

public class SubmissionWizardProcessor extends PcfProcessor {
    private final String BUTTON = "_Button";
    private final String VALUE_ELEMENT = "ValueElement";
    private final String WIZARD = "SubmissionWizard";

    /**
     * Static and shared by all instances, so names accumulate across constructions and are never
     * cleared here.
     */
    public static List<String> submissionWizardMethods = new ArrayList<>();

    public SubmissionWizardProcessor() {
        this.processLinks();
    }

    public void processLinks() {
        try {
            PcfUtils.getInstance();
            Class<?> pcfClass = PcfUtils.getPcfClass(getFullyQualifiedNameForClassName(WIZARD));
            Arrays.stream(pcfClass.getDeclaredMethods())
                    .filter(method -> {
                        // Keeps getters except "get_" ones and those ending in TabBar or
                        // MenuActions. Each kept getter becomes its own root.
                        return !method.isSynthetic() && method.getName().startsWith("get") && !method.getName().startsWith("get_") && !method.getName().endsWith("TabBar") && !method.getName().endsWith("MenuActions");
                    })
                    .forEach(method -> {
                        Class<?> returnType = method.getReturnType();
                        Link rootLink = new Link(returnType.getSimpleName(), method.getName(), getReturnType(method));
                        this.addRootLink(rootLink);
                        // Drops the leading "get", e.g. "getPolicyInfo" gives "PolicyInfo".
                        submissionWizardMethods.add(method.getName().replaceFirst("get",""));

                        // Sorted after every insert, so the list is in natural order whenever it
                        // is read.
                        Collections.sort(submissionWizardMethods);
                        processLinks(returnType, rootLink, this::filter);
                    });
        } catch (ClassNotFoundException e) {
            System.out.println("ERROR: Submission Wizard class not found...");
            e.printStackTrace();
        }
    }

    /**
     * Overridden processLinks method that accounts for the following:
     *
     * 1. Links are named by {@link PcfProcessor#getFullLinkNameFromMethod(Method)}
     * 2. Return types containing SubmissionWizard_ or LineWizardStepSet_ are added as links,
     *    but their nested classes are not processed
     *
     * @param pcfClass PCF class object
     * @param parent Link object that corresponds to the parent node that will be processed
     * @param filter Function that accepts a method and returns true if it passes the requirement
     */
    @Override
    public void processLinks(Class<?> pcfClass, Link parent, Function<Method, Boolean> filter) {
        Arrays.stream(pcfClass.getDeclaredMethods())
                .filter(m -> {
                    return !m.isSynthetic() && !m.getName().endsWith("_") && filter.apply(m);
                }).forEach(method -> {
                // Names come from getFullLinkNameFromMethod, so "Foo_getBar" keeps its full name
                // here instead of becoming "Bar".
                Link link = new Link(PcfProcessor.getFullLinkNameFromMethod(method), method.getName(), getReturnType(method), parent);
                // Checks the declared type's name. Such links are still added, but as leaves.
                if (!method.getReturnType().getName().contains("SubmissionWizard_") && !method.getReturnType().getName().contains("LineWizardStepSet_")) {
                    processLinks(getReturnType(method), link, filter);
                }
        });
    }

    /**
     * Nested classes pass unless they are buttons. Other types pass only in the cases below.
     */
    private boolean filter(Method method) {
        String returnType = method.getReturnType().getSimpleName();
        if (isReturnTypeMemberClass(method)) {
            return !returnType.endsWith(BUTTON);
        }
        // allow methods returning SubmissionWizard_PolicyInfoScreen types unless they are click methods
        if (returnType.startsWith("SubmissionWizard_PolicyInfoScreen") && !method.getName().endsWith("click")) {
            return true;
        }
        // LineWizardStepSet_default types are rejected. Other step sets pass, but the override
        // above does not walk into them.
        if (returnType.startsWith("LineWizardStepSet_") && !returnType.startsWith("LineWizardStepSet_default")) {
            return true;
        }
        return returnType.equals(VALUE_ELEMENT);
    }

}

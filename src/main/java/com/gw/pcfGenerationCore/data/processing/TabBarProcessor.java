/*
 * Builds link trees from the TabBar PCF class as soon as an instance is constructed. Each public
 * method whose name ends in "Tab" becomes a root Link built from its return type, method name and
 * getReturnType. That link is registered and then seeds the inherited recursive processLinks walk,
 * which uses filter to pick the methods to follow.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.ptf.mcg.utils.PcfUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Main entry point to process the PCF classes that are rooted at a {@code TabBar} pcf class.
 */
public class TabBarProcessor extends PcfProcessor {
    private final String TAB_BAR = "TabBar";
    private final String BUTTON = "_Button";
    private final String VALUE_ELEMENT = "ValueElement";

    public TabBarProcessor() {
        processLinks();
    }

    public void processLinks() {
        try {
            // If the TabBar class cannot be loaded, the error is printed and no root links are
            // added.
            Class<?> pcfClass = PcfUtils.getPcfClass(getFullyQualifiedNameForClassName(TAB_BAR));
            Arrays.stream(pcfClass.getMethods())
                    .filter(method -> method.getName().endsWith("Tab"))
                    .forEach(method -> {
                        Class<?> returnType = method.getReturnType();
                        Link rootLink = new Link(returnType.getSimpleName(), 
                                method.getName(), getReturnType(method));
                        addRootLink(rootLink);
                        processLinks(returnType, rootLink, this::filter);
                    });
        } catch (ClassNotFoundException e) {
            System.out.println("ERROR: TabBar class not found...");
            e.printStackTrace();
        }
    }

    /**
     * Follows nested member classes unless their simple name ends in "_Button"; any other return
     * type is followed only when its simple name is exactly ValueElement.
     */
    private boolean filter(Method method) {
        String returnType = method.getReturnType().getSimpleName();
        if (isReturnTypeMemberClass(method)) {
            return !returnType.endsWith(BUTTON);
        } else {
            return returnType.equals(VALUE_ELEMENT);
        }
    }
}

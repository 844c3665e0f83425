/*
 * Builds a link tree for the menu actions of each root PCF class of the current program, at
 * construction time. For each class it picks one public getter whose name ends in MenuActions and
 * makes it a root link. It then traces that getter's return type recursively through member
 * classes, menu item sets and iterator entries.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;

import gw.smoketest.platform.web.IteratorEntries;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;

public class MenuActionsProcessor extends PcfProcessor {

    public MenuActionsProcessor() {
        this.processLinks();
    }

    public void processLinks() {
        Configuration.getInstance().getProgramRootPcfClasses().forEach(this::processLinks);
    }

    private void processLinks(Class<?> pcfClass) {
        Optional<Method> optionalMethod = getMenuActionsMethod(pcfClass);

        if (optionalMethod.isPresent()) {
            // The root's id and type are the PCF class itself, with the chosen getter as its
            // method name.
            Link rootLink = new Link(pcfClass.getSimpleName(), optionalMethod.get().getName(), pcfClass);
            this.addRootLink(rootLink);
            // getReturnType swaps an iterator return type for its entry class before tracing.
            processLinks(getReturnType(optionalMethod.get()), rootLink, this::filter);
        }

    }

    private Optional<Method> getMenuActionsMethod(Class<?> pcfClass) {
        return Arrays.stream(pcfClass.getMethods()).filter(m -> {
            // Excludes the accelerated variant, which AcceleratedMenuActionsProcessor handles;
            // with several matches the first in the reflection array wins.
            return m.getName().startsWith("get") && m.getName().endsWith("MenuActions") && !m.getName().contains("Accelerated");
        }).findFirst();
    }

    private boolean filter(Method method) {
        String returnType = method.getReturnType().getSimpleName();

        // The iterator check compares the declared return type, so getters returning exactly
        // IteratorEntries pass while tracing continues into their entry class.
        return isReturnTypeMemberClass(method) || returnType.endsWith("MenuItemSet") || method.getReturnType().equals(IteratorEntries.class);
    }
}

/*
 * Builds one root link per tab of the InternalToolsTabBar PCF class. That class is looked up by a
 * fixed name in the test package, so the result does not depend on the current program. Each tab's
 * return type is then traced recursively, keeping member classes other than buttons and
 * ValueElement getters.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.ptf.mcg.utils.PcfUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

public class InternalToolsTabBarProcessor extends PcfProcessor {
    private final String INTERNAL_TOOLS_TAB_BAR = "InternalToolsTabBar";
    private final String BUTTON = "_Button";
    private final String VALUE_ELEMENT = "ValueElement";

    public InternalToolsTabBarProcessor() {
        this.processLinks();
    }

    public void processLinks() {
        try {
            Class<?> pcfClass = PcfUtils.getPcfClass(getFullyQualifiedNameForClassName(INTERNAL_TOOLS_TAB_BAR));

            // getMethods includes inherited public methods, so tabs declared on a supertype are
            // picked up too; any name ending in Tab counts.
            Arrays.stream(pcfClass.getMethods()).filter(method -> {
                return method.getName().endsWith(TAB);
            }).forEach(method -> {
                Class<?> returnType = method.getReturnType();
                // No parent, so each tab is a separate root. Its id is the declared return type
                // name, while its type is the resolved one, which differs for iterator getters.
                Link rootLink = new Link(returnType.getSimpleName(), method.getName(), getReturnType(method));
                this.addRootLink(rootLink);
                processLinks(returnType, rootLink, this::filter);
            });
        } catch (ClassNotFoundException e) {
            System.out.println("ERROR: InternalToolsTabBar class not found...");
            e.printStackTrace();
        }
    }

    /**
     * A member class named Foo_Button is skipped, while a non-member return type is kept only when
     * its simple name is exactly ValueElement.
     */
    private boolean filter(Method method) {
        String returnType = method.getReturnType().getSimpleName();
        if (isReturnTypeMemberClass(method)) {
            return !returnType.endsWith(BUTTON);
        }
        return returnType.equals(VALUE_ELEMENT);
    }

}

/*
 * Builds link trees for the accelerated menu actions of each root PCF class of the current
 * program, as soon as the processor is constructed. Each child getter of the accelerated-actions
 * type is sorted by its return type name. Menu item sets become separate root links traced through
 * member classes. All other getters are traced with a narrower filter under one shared link.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Optional;

public class AcceleratedMenuActionsProcessor extends PcfProcessor {

    public final static String ACCELERATED_MENU_ACTIONS = "AcceleratedMenuActions";

    public AcceleratedMenuActionsProcessor() {
        this.processLinks();
    }

    public void processLinks() {
        // Reads the program selected in Configuration at construction time, so a program must be
        // current before this runs.
        Configuration.getInstance().getProgramRootPcfClasses().forEach(pcfClass -> {
            // Takes the first declared, non-synthetic getter ending in AcceleratedMenuActions;
            // classes without one add nothing.
            Optional<Method> method = Arrays.stream(pcfClass.getDeclaredMethods()).filter(m -> {
                return !m.isSynthetic() && m.getName().startsWith("get") && m.getName().endsWith(ACCELERATED_MENU_ACTIONS);
            }).findFirst();

            if (method.isPresent()) {
                Link rootLink = new Link(pcfClass.getSimpleName(), pcfClass);

                // Two links with identical fields under the same root: this one parents the
                // item-set links, the next one parents every other getter, which keeps the two
                // groups apart.
                Link acceleratedMenuActionItemSetLink = new Link(getReturnType(method.get()).getSimpleName(), method.get().getName(), getReturnType(method.get()), rootLink);
                Link acceleratedMenuActionLink = new Link(getReturnType(method.get()).getSimpleName(), method.get().getName(), getReturnType(method.get()), rootLink);

                // For a root class "ClaimTab", getRootBaseName drops the trailing Tab and gives
                // the key "ClaimMenuItemSet"; for a name without a Tab or File suffix it takes the
                // part after the first underscore.
                String menuItemSetClassKey = getRootBaseName(pcfClass.getSimpleName()) + "MenuItemSet";

                for (Method m : method.get().getReturnType().getDeclaredMethods()) {
                    if (!m.isSynthetic()) {
                        Class<?> returnType = m.getReturnType();
                        if (returnType.getSimpleName().startsWith(menuItemSetClassKey + "_")) {
                            Link itemSetLink = new Link(returnType.getSimpleName(), m.getName(), returnType, acceleratedMenuActionItemSetLink);
                            // Each item set becomes its own entry in the graph, though its parent
                            // chain still leads back to the root class link.
                            this.addRootLink(itemSetLink);
                            processLinks(returnType, itemSetLink, PcfProcessor::isReturnTypeMemberClass);
                        } else {
                            Link itemSetLink = new Link(returnType.getSimpleName(), m.getName(), returnType, acceleratedMenuActionLink);
                            processLinks(returnType, itemSetLink, this::filter);
                        }
                    }
                }

                // The shared link is kept only if at least one getter was linked under it.
                if (acceleratedMenuActionLink.hasChildren()) {
                    this.addRootLink(acceleratedMenuActionLink);
                }
            }
        });
    }

    /**
     * Passes only getters declared in the pcftest package, not named click, whose return type is a
     * member class or lies in gw.smoketest.platform.web.
     */
    private boolean filter(Method method) {
        return method.getDeclaringClass().getName().startsWith(Configuration.getInstance().getPcfTestPackage()) &&
                !method.getName().equals("click") &&
                (PcfProcessor.isReturnTypeMemberClass(method) || method.getReturnType().getName().startsWith("gw.smoketest.platform.web"));
    }

}

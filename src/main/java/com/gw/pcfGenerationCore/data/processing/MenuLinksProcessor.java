/*
 * Builds one root link per root PCF class of the current program, at construction time. Under each
 * root it hangs the tree found by tracing the return type of the class's getMenuLinks method
 * through member classes only.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;

public class MenuLinksProcessor extends PcfProcessor {

    public MenuLinksProcessor() {
        this.processLinks();
    }

    public void processLinks() {
        Configuration.getInstance().getProgramRootPcfClasses().forEach(pcfClass -> {
            Link rootLink = new Link(pcfClass.getSimpleName(), pcfClass);
            // The root is added before tracing, so a class without getMenuLinks still appears as a
            // link with no children.
            this.addRootLink(rootLink);
            processLinks(pcfClass, rootLink);
        });

    }

    @Override
    protected void processLinks(Class<?> pcfClass, Link rootLink) {
        try {
            // Uses the declared return type directly, without iterator-entry resolution.
            processLinks(pcfClass.getMethod("getMenuLinks").getReturnType(), rootLink, PcfProcessor::isReturnTypeMemberClass);
        } catch (NoSuchMethodException e) {
            System.out.println("ERROR: MenuLinks method not found...");
            e.printStackTrace();
        } catch (SecurityException e) {
            System.out.println("ERROR: Security exception..? You're going to have to fix that, I guess.");
            e.printStackTrace();
        }
    }

}

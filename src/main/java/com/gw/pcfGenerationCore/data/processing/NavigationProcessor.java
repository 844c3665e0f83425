/*
 * Gathers the navigation link graphs for one program by constructing each processor. Each
 * processor walks the PCF classes in its own constructor, so all graphs are built here, eagerly,
 * and the getters only expose each processor's stored links as a fresh stream. The menu processors
 * read root classes from Configuration, so the matching program should be current when this is
 * built.
 */
package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Link;

import java.util.stream.Stream;

public class NavigationProcessor {

    private final MenuLinksProcessor menuLinksProcessor;
    private final MenuActionsProcessor menuActionsProcessor;
    private final AcceleratedMenuActionsProcessor acceleratedMenuActionsProcessor;
    private final TabBarProcessor tabBarProcessor;
    private final InternalToolsTabBarProcessor internalToolsTabBarProcessor;
    /**
     * Not final because it is set only for the "pc" acronym.
     */
    private SubmissionWizardProcessor submissionWizardProcessor;

    public NavigationProcessor(String programAcronymLower) {
        this.tabBarProcessor = new TabBarProcessor();
        this.internalToolsTabBarProcessor = new InternalToolsTabBarProcessor();

        // Any other acronym leaves the field null, so getSubmissionWizard is only usable for "pc".
        if (programAcronymLower.equals("pc")) {
            this.submissionWizardProcessor = new SubmissionWizardProcessor();
        }

        this.menuLinksProcessor = new MenuLinksProcessor();
        this.menuActionsProcessor = new MenuActionsProcessor();
        this.acceleratedMenuActionsProcessor = new AcceleratedMenuActionsProcessor();
    }

    public Stream<Link> getMenuLinks() {
        // Each call streams the same stored list again, so repeated calls return the same links.
        return this.menuLinksProcessor.getLinks();
    }

    public Stream<Link> getMenuActions() {
        return this.menuActionsProcessor.getLinks();
    }

    public Stream<Link> getAcceleratedMenuActions() {
        return this.acceleratedMenuActionsProcessor.getLinks();
    }

    public Stream<Link> getTabBarLinks() {
        return this.tabBarProcessor.getLinks();
    }

    public Stream<Link> getInternalToolsTabBarLinks() {
        return this.internalToolsTabBarProcessor.getLinks();
    }

    public Stream<Link> getSubmissionWizard() {
        return this.submissionWizardProcessor.getLinks();
    }

}

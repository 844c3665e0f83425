/*
 * Builds the navigation model for submission-wizard link trees. It adds a root element, maps it in
 * advance to each direct child, and then uses the inherited per-link recursion.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElement;
import com.gw.pcfGenerationCore.data.Link;

import java.util.ArrayList;
import java.util.HashMap;

public class SubmissionWizardNavigationModel extends LinkNavigationModel {
    public SubmissionWizardNavigationModel(Link rootLink) {
        super(rootLink, "SubmissionWizard");
    }

    /**
     * Lets callers choose the rootName used in the widget and page object names, while keeping the
     * SubmissionWizard class and package conventions.
     */
    public SubmissionWizardNavigationModel(Link rootLink, String rootName) {
        super(rootLink, rootName);
    }

    @Override
    public String getPageObjectNavigationLinkTypePackage() {
        return getPageObjectsNavigationPackage() + getTestStepPackageNamingConvention();
    }

    @Override
    protected String getTestStepClassNamingConvention() {
        return "SubmissionWizard";
    }

    @Override
    protected String getTestStepPackageNamingConvention() {
        return ".submissionWizard";
    }

    @Override
    protected void deriveElementsFromLinks() {
        this.elements = new ArrayList<>();
        this.linkToElementMap = new HashMap<>();

        String currentId = rootLink.getLinkId() + ".getId()";

        this.elements.add(new CustomWebElement(currentId, this.rootWidgetName, rootLink.getLinkId()));
        this.linkToElementMap.put(this.rootLink, this.elements.get(this.elements.size() - 1));
        // Each direct child is mapped to the root element in advance. If a child has no page
        // object, its own children still find the root as their parent instead of null. A child
        // that is added replaces this entry.
        this.rootLink.getChildren().forEach(child -> this.linkToElementMap.put(child, this.elements.get(this.elements.size() - 1)));
        this.rootLink.getChildren().forEach(child -> deriveElementsFromLinks(child, rootLink.getLinkId()));
    }
}

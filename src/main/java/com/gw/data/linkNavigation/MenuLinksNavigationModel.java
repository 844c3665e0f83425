/*
 * Builds the navigation model for menu-link trees. It adds a root element and then uses the
 * inherited per-link recursion for every descendant.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElement;
import com.gw.pcfGenerationCore.data.Link;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuLinksNavigationModel extends LinkNavigationModel {
    public MenuLinksNavigationModel(Link rootLink) {
        super(rootLink, "MenuLinks");
    }

    @Override
    public String getPageObjectNavigationLinkTypePackage() {
        return getPageObjectsNavigationPackage() + getTestStepPackageNamingConvention();
    }

    @Override
    protected String getTestStepClassNamingConvention() {
        return "MenuLinks";
    }

    @Override
    protected String getTestStepPackageNamingConvention() {
        return ".menuLinks";
    }

    @Override
    protected void deriveElementsFromLinks() {
        this.elements = new ArrayList<>();
        this.linkToElementMap = new HashMap<>();

        // For example, root link id "X" gives the code expression "XMenuLink.getId()".
        String currentId = rootLink.getLinkId() + "MenuLink" + ".getId()";

        this.elements.add(new CustomWebElement(currentId, this.rootWidgetName, rootLink.getLinkId()));
        this.linkToElementMap.put(this.rootLink, this.elements.get(this.elements.size() - 1));

        // Descendants get the rootId "XMenuLink", which matches the root element's id without
        // ".getId()".
        this.rootLink.getChildren().forEach(child -> deriveElementsFromLinks(child, rootLink.getLinkId() + "MenuLink"));
    }
}

/*
 * Builds the navigation model for tab-bar link trees. It adds a root element and then uses the
 * inherited per-link recursion, with each descendant using the root link id as rootId.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElement;
import com.gw.pcfGenerationCore.data.Link;

import java.util.ArrayList;
import java.util.HashMap;

public class TabBarNavigationModel extends LinkNavigationModel {
    public TabBarNavigationModel(Link rootLink) {
        super(rootLink, "TabBar");
    }

    @Override
    public String getPageObjectNavigationLinkTypePackage() {
        // The package ".tabBar" here differs from the ".tabBarMenus" convention that is passed to
        // each element.
        return getPageObjectsNavigationPackage() + ".tabBar";
    }

    @Override
    protected String getTestStepClassNamingConvention() {
        return "Tab";
    }

    @Override
    protected String getTestStepPackageNamingConvention() {
        return ".tabBarMenus";
    }

    @Override
    protected void deriveElementsFromLinks() {
        this.elements = new ArrayList<>();
        this.linkToElementMap = new HashMap<>();

        String currentId = rootLink.getLinkId() + ".getId()";

        this.elements.add(new CustomWebElement(currentId, this.rootWidgetName, rootLink.getLinkId()));
        this.linkToElementMap.put(this.rootLink, this.elements.get(this.elements.size() - 1));
        // rootId is the plain link id, without the ".getId()" suffix that is used for the root
        // element.
        this.rootLink.getChildren().forEach(child -> deriveElementsFromLinks(child, rootLink.getLinkId()));
    }
}

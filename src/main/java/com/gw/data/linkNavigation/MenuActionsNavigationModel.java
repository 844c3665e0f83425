/*
 * Builds the navigation model for menu-action link trees. It passes the parent element down the
 * recursion explicitly instead of looking it up in the map. Links that are get_Entries calls or
 * MenuItemSet containers are skipped, and their children attach to the nearest added ancestor. A
 * link under a get_Entries call becomes a parameterized element.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElement;
import com.gw.data.linkNavigation.navigationWebElement.NavigationWebElementModel;
import com.gw.data.linkNavigation.navigationWebElement.ParameterizedCustomWebElement;
import com.gw.pcfGenerationCore.data.Link;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuActionsNavigationModel extends LinkNavigationModel {
    /**
     * Method name that marks a link whose descendants are parameterized.
     */
    public static final String GET_ENTRIES = "get_Entries";

    public MenuActionsNavigationModel(Link rootLink) {
        super(rootLink, "MenuActions");
    }

    @Override
    public String getPageObjectNavigationLinkTypePackage() {
        return getPageObjectsNavigationPackage() + getTestStepPackageNamingConvention();
    }

    @Override
    protected String getTestStepClassNamingConvention() {
        return "MenuActions";
    }

    @Override
    protected String getTestStepPackageNamingConvention() {
        return ".menuActions";
    }

    @Override
    protected void deriveElementsFromLinks() {
        this.elements = new ArrayList<>();
        this.linkToElementMap = new HashMap<>();

        // For example, root link id "X" gives "XMenuAction", which is also the rootId passed to
        // every descendant.
        String currentId = rootLink.getLinkId() + "MenuAction";

        this.elements.add(new CustomWebElement(currentId + ".getId()", this.rootWidgetName, rootLink.getLinkId()));
        this.linkToElementMap.put(this.rootLink, this.elements.get(this.elements.size() - 1));

        // The registered root element is handed down as the explicit parent of the first-level
        // children.
        this.rootLink.getChildren().forEach(child -> deriveElementsFromLinks(child, rootLink.getLinkId() + "MenuAction", this.linkToElementMap.get(this.rootLink)));
    }

    protected void deriveElementsFromLinks(Link link, String rootId, NavigationWebElementModel parent) {
        NavigationWebElementModel webElementModel = parent;
        // getMethodName() must be present here, because get() is called on it without a check.
        if(!link.getMethodName().get().equals(GET_ENTRIES) && !link.getLinkId().endsWith("MenuItemSet")) {
            // A parameterized element is used when this link or any ancestor is a get_Entries
            // call.
            if(findByContainsParam(link)) {
                webElementModel = new ParameterizedCustomWebElement(link, rootId, rootLink, getTestStepClassNamingConvention(), getTestStepPackageNamingConvention());
            } else {
                webElementModel = new CustomWebElement(link, rootId, rootLink, getTestStepClassNamingConvention(), getTestStepPackageNamingConvention());
            }
            webElementModel.setParent(parent);
            webElementModel.setElementDepth();
            webElementModel.derivePageElements();
            this.elements.add(webElementModel);
            this.linkToElementMap.put(link, webElementModel);
        }

        // Children get the new element as their parent, or the inherited parent when this link was
        // skipped.
        for (Link child : link.getChildren()) {
            deriveElementsFromLinks(child, rootId, webElementModel);
        }
    }

    private boolean findByContainsParam(Link link) {
        // This checks the link itself, then walks up through its ancestors. For C under B, where B
        // is a get_Entries call, the result is true. A chain with no get_Entries call ends at the
        // top link and returns false.
        if(link.getMethodName().isPresent() && link.getMethodName().get().equals(GET_ENTRIES)) {
            return true;
        } else if(link.hasParent()) {
            return findByContainsParam(link.getParent());
        } else {
            return false;
        }
    }
}

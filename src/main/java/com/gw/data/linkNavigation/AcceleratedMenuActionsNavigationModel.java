/*
 * Builds the navigation model for an accelerated-menu-actions link tree. The constructor records
 * the class name of the topmost link and a chained method-call string for the root link. On first
 * use, deriveElementsFromLinks adds one root element and then walks the tree depth first, adding a
 * CustomWebElementAcceleratedMenuAction for each descendant whose page object exists.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElementAcceleratedMenuAction;
import com.gw.data.linkNavigation.navigationWebElement.NavigationWebElementModel;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class AcceleratedMenuActionsNavigationModel extends LinkNavigationModel {
    private final String pcfTestClass;
    private final String pcfTestMethodCallString;

    public AcceleratedMenuActionsNavigationModel(Link rootLink) {
        super(rootLink, "AcceleratedMenuActions");

        // The class comes from the topmost ancestor that LinkUtilities.getRootLink returns, not
        // from rootLink itself.
        this.pcfTestClass = LinkUtilities.getRootLink(rootLink).getLinkId();
        this.pcfTestMethodCallString = derivePcfTestMethodCallString(rootLink);
    }

    @Override
    public String getPageObjectNavigationLinkTypePackage() {
        return getPageObjectsNavigationPackage() + getTestStepPackageNamingConvention();
    }

    @Override
    protected String getTestStepClassNamingConvention() {
        return "AcceleratedMenuActions";
    }

    @Override
    protected String getTestStepPackageNamingConvention() {
        return ".acceleratedMenuActions";
    }

    @Override
    protected void deriveElementsFromLinks() {
        // Both collections are replaced, so calling this again rebuilds from scratch instead of
        // appending.
        this.elements = new ArrayList<>();
        this.linkToElementMap = new HashMap<>();

        String currentId = rootLink.getLinkId();

        this.elements.add(new CustomWebElementAcceleratedMenuAction(currentId + ".getId()", this.rootWidgetName, rootLink.getLinkId()));
        // The root is registered so that addWebElementModel can find it as the parent of the
        // first-level children.
        this.linkToElementMap.put(this.rootLink, this.elements.get(this.elements.size() - 1));

        // Children get the fixed rootId "AcceleratedMenuAction", not one prefixed with the link id
        // as in the other models.
        this.rootLink.getChildren().forEach(child -> deriveElementsFromLinks(child, "AcceleratedMenuAction"));
    }

    @Override
    protected void deriveElementsFromLinks(Link link, String rootId) {
        NavigationWebElementModel webElementModel = new CustomWebElementAcceleratedMenuAction(link, rootId, rootLink, getTestStepClassNamingConvention(), getTestStepPackageNamingConvention());
        // A link without a page object is left out, but the recursion below still visits its
        // children.
        if(webElementModel.pageObjectExists()) {
            addWebElementModel(link, webElementModel);
        }
        link.getChildren().forEach(child -> deriveElementsFromLinks(child, rootId));
    }

    private String derivePcfTestMethodCallString(Link root) {
        StringBuilder methodCall = new StringBuilder();
        derivePcfTestMethodCallString(methodCall, root);
        return methodCall.toString();
    }

    /**
     * The ancestors are appended first, so segments read from root to leaf, and the topmost link
     * adds none. For the chain A → B → C, a call on C recurses to B, whose parent A has no parent,
     * giving ".b().c()". Each link passed must have a parent and a present method name.
     */
    private void derivePcfTestMethodCallString(StringBuilder sb, Link link) {
        if(link.getParent().hasParent()) {
            derivePcfTestMethodCallString(sb, link.getParent());
        }

        sb.append(".");
        sb.append(link.getMethodName().get());
        sb.append("()");
    }
}

/*
 * Base class for the navigation models. The constructor derives naming strings from the root link.
 * Subclasses supply the naming conventions and a root-level deriveElementsFromLinks that seeds
 * elements and linkToElementMap and then recurses. getElements builds the elements lazily on its
 * first call, and each element finds its parent by looking up its link's parent in
 * linkToElementMap.
 */
package com.gw.data.linkNavigation;

import com.gw.data.linkNavigation.navigationWebElement.CustomWebElement;
import com.gw.data.linkNavigation.navigationWebElement.NavigationWebElementModel;
import com.gw.data.linkNavigation.navigationWebElement.TextInputWebElement;
import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;

import gw.smoketest.platform.web.ValueElement;

import java.util.List;
import java.util.Map;

public abstract class LinkNavigationModel {
    protected final Link rootLink;
    protected final String rootWidgetName;
    protected final String pageObjectName;
    protected final String pageRootName;
    protected final Class pageReturnType;

    /**
     * Both stay null until deriveElementsFromLinks() runs; getElements treats a null list as
     * meaning "not yet built".
     */
    protected List<NavigationWebElementModel> elements;
    protected Map<Link, NavigationWebElementModel> linkToElementMap;

    public LinkNavigationModel(Link rootLink, String rootName) {
        this.rootLink = rootLink;
        // For example, link id "PolicyMenuItemSet_Foo" with rootName "TabBar" gives
        // "gwFooTabBarRootWidget". Every occurrence of the prefix is removed.
        this.rootWidgetName = "gw" + this.rootLink.getLinkId().replace("PolicyMenuItemSet_", "") + rootName + "RootWidget";
        this.pageObjectName = PcfProcessor.getRootBaseName(rootLink.getLinkId(), false) + rootName;
        this.pageRootName = rootLink.getLinkId();
        this.pageReturnType = rootLink.getReturnType();
    }

    public String getPageObjectClassName() {
        return this.pageObjectName;
    }

    public abstract String getPageObjectNavigationLinkTypePackage();

    protected abstract String getTestStepClassNamingConvention();

    protected abstract String getTestStepPackageNamingConvention();

    protected abstract void deriveElementsFromLinks();

    protected void deriveElementsFromLinks(Link link, String rootId) {

        // A ValueElement link is always added as a text input. Any other link is added only if its
        // page object exists. Children are visited in both cases.
        if (link.getReturnType().equals(ValueElement.class)) {
            NavigationWebElementModel webElementModel = new TextInputWebElement(link, rootId, rootLink, getTestStepClassNamingConvention(), getTestStepPackageNamingConvention());
            addWebElementModel(link, webElementModel);
        } else {
            NavigationWebElementModel webElementModel = new CustomWebElement(link, rootId, rootLink, getTestStepClassNamingConvention(), getTestStepPackageNamingConvention());
            if(webElementModel.pageObjectExists()) {
                addWebElementModel(link, webElementModel);
            }
        }
        link.getChildren().forEach(child -> deriveElementsFromLinks(child, rootId));
    }

    protected void addWebElementModel(Link link, NavigationWebElementModel webElementModel) {
        // If the parent link was never added, Map.get returns null and the element gets no parent.
        // The parent is set before derivePageElements runs.
        webElementModel.setParent(this.linkToElementMap.get(link.getParent()));
        webElementModel.derivePageElements();
        this.elements.add(webElementModel);
        this.linkToElementMap.put(link, webElementModel);
    }

    public List<NavigationWebElementModel> getElements() {
        // Elements are built lazily, once. After that, later changes to the links are not
        // reflected.
        if (this.elements == null) {
            deriveElementsFromLinks();
        }

        return this.elements;
    }

    public static String getPageObjectsPackage() {
        // With a program name of "abc", this gives "com.gw.abc.testsComponents.pageObjects".
        return "com.gw." + Configuration.getInstance().getProgramLowerFirst() + ".testsComponents.pageObjects";
    }

    public String getPageObjectsNavigationPackage() {
        return getPageObjectsPackage() + ".navigation";
    }
}

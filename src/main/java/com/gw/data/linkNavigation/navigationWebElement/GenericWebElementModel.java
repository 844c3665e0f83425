/*
 * Shared base for link-built elements. Its link constructor runs setup first, so the page object
 * is known before the expected class is looked up. It then fills the click method, link depth,
 * Open and Snap step classes and both step packages. Subclasses decide the name parts, while this
 * class fixes the package-walk and step-class rules.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;

import org.apache.commons.lang3.StringUtils;

public abstract class GenericWebElementModel extends NavigationWebElementModel {
    public GenericWebElementModel(String id, String expectedName, String rootLinkId) {
        this.setup(id, expectedName, rootLinkId);
    }

    public GenericWebElementModel(Link link, String rootId, Link rootLink, String testClassConvention, String subPackage) {
        this.setup(deriveFieldId(link, rootId), deriveFieldName(link, rootLink.getLinkId()), link.getLinkId());
        expectedClass = deriveExpectedClassName(link);  // get the page object definition that this element navigates to
        navigationMethodName = deriveNavigationMethodName(link);
        linkDepth = LinkUtilities.getLinkDepth(link);
        openStepClass = deriveTestStepClassName(link, rootLink.getLinkId(), testClassConvention + "Open");
        snapStepClass = deriveTestStepClassName(link, rootLink.getLinkId(), "Snap");
        // Only the navigation package gets subPackage; the screenshot package uses the overload
        // without it.
        testStepPackage = deriveTestStepPackage(link, rootLink.getLinkId(), subPackage, "navigation");
        screenshotStepPackage = deriveTestStepPackage(link, rootLink.getLinkId(), "screenshots");
    }

    /**
     * Accepts links with at least two ancestors; it is the filter handed to LinkUtilities when
     * building the field id.
     */
    public boolean filter(Link link) {
        return link.getParent().hasParent();
    }

    /**
     * Root-down walk: the root adds its base name, and later links with children add their
     * uncapitalized id until one equals Entries, after which the false flag stops deeper levels.
     */
    protected boolean deriveExpectedClassName(Link link, StringBuilder packageSb, boolean appendFlag) {
        if (link.hasParent()) {
            appendFlag = deriveExpectedClassName(link.getParent(), packageSb, appendFlag);
        }
        if (link.hasChildren()) {
            String currentClassName = link.getLinkId();
            if (link.hasParent()) {
                if (appendFlag && !currentClassName.equals(ENTRIES)) {
                    packageSb.append(".").append(StringUtils.uncapitalize(currentClassName));
                } else if (currentClassName.equals(ENTRIES)) {
                    appendFlag = false;
                }
            } else {
                packageSb.append(".");
                packageSb.append(PcfProcessor.getRootBaseName(currentClassName, true));
            }
        }
        return appendFlag;
    }


    /**
     * Root base name of the page root, then the convention, then the capitalized text after the
     * link id's last underscore ("Tab_summary" gives "Summary"), plus Group when the link has
     * children.
     */
    protected String deriveTestStepClassName(Link link, String pageRootName, String testClassConvention) {
        StringBuilder navigation = new StringBuilder(PcfProcessor.getRootBaseName(pageRootName));
        navigation.append(testClassConvention);
        navigation.append(StringUtils.capitalize(link.getLinkId().substring(link.getLinkId().lastIndexOf("_") + 1)));
        if (link.hasChildren()) { //this captures groups and adds the word as a suffix to differentiate via polymorphism between the group/nongroup params
            navigation.append("Group");
        }
        return navigation.toString();

    }


    /**
     * Entries links add nothing, not even their ancestors; otherwise parents below the root come
     * first, then a dot and the uncapitalized id.
     */
    protected void deriveTestStepPackage(Link link, StringBuilder packageName) {
        //get package name
        if (!link.getLinkId().equals(ENTRIES)) {
            if (link.getParent().hasParent())
                deriveTestStepPackage(link.getParent(), packageName);
            packageName.append(".");
            packageName.append(StringUtils.uncapitalize(link.getLinkId()));
        }
    }
}

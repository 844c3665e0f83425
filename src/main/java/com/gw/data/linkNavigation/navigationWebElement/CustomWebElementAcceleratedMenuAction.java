/*
 * Navigation element for links inside an accelerated menu action, where entries of a menu item set
 * sit one level deeper than usual. The link constructor prefixes the menu-item-set marker with the
 * root page's base name and strips that marker out of ids and names. It then derives the expected
 * page class, click method, step classes and step packages in that order. Depth checks go through
 * a static counter shared by every instance, which the parentDepth walk increments per ancestor
 * and resets at the root.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;

import org.apache.commons.lang3.StringUtils;

public class CustomWebElementAcceleratedMenuAction extends NavigationWebElementModel {


    /**
     * Running ancestor count used by parentDepth; it is back at 0 once each walk ends.
     */
    static int parentDepth = 0;
    /**
     * Marker removed from link ids; the link constructor turns it into root base name plus this
     * text, while the id-only constructor keeps it as is.
     */
    private String menuItemSet = "MenuItemSet_";

    public CustomWebElementAcceleratedMenuAction(String id, String expectedName, String rootLinkId) {
        this.setup(id, expectedName, rootLinkId);
    }

    public CustomWebElementAcceleratedMenuAction(Link link, String rootId, Link rootLink, String testClassConvention, String subPackage) {
        // Must run before setup, since deriveFieldId hands filter to LinkUtilities and filter
        // reads this prefixed marker.
        menuItemSet = PcfProcessor.getRootBaseName(LinkUtilities.getRootLink(rootLink).getLinkId()) + menuItemSet;
        rootLink.getLinkId().substring(rootId.indexOf(menuItemSet) + 1);
        this.setup(this.deriveFieldId(link, rootId.replace(menuItemSet, "")), this.deriveFieldName(link, rootLink.getLinkId().replace(menuItemSet, "")), link.getLinkId());
        expectedClass = deriveExpectedClassName(link);  // get the page object definition that this element navigates to
        navigationMethodName = this.deriveNavigationMethodName(link);
        linkDepth = LinkUtilities.getLinkDepth(link);
        openStepClass = this.deriveTestStepClassName(link, rootLink.getLinkId(), "Open");
        snapStepClass = this.deriveTestStepClassName(link, rootLink.getLinkId(), "Snap");
        // Both packages are based on the topmost link above rootLink rather than on rootLink
        // itself.
        testStepPackage = this.deriveTestStepPackage(link, LinkUtilities.getRootLink(rootLink).getLinkId(), subPackage, "navigation");
        screenshotStepPackage = this.deriveTestStepPackage(link, LinkUtilities.getRootLink(rootLink).getLinkId(), subPackage, "screenshots");
        // Replaces whatever setup looked up from the link id with the link's return type.
        this.setPageObject(link.getReturnType());
    }

    /**
     * True only for a link with exactly three ancestors, or exactly four when its text holds the
     * marker; deeper or shallower links are rejected.
     */
    public boolean filter(Link link) {
        //most of the time, you do link.getParent().hasParent()
        //but links within a menu item set need to go one level deeper

        if (link.toString().contains(menuItemSet)) {
            return parentDepth(link) == 4;
        }
        return parentDepth(link) == 3;

    }


    public void setElementType() {
        this.elementType = ElementType.CUSTOM_WEB_ELEMENT;
    }


    /**
     * Parents are prepended only while filter accepts the current link, so how many levels join
     * depends on filter at each step; each level adds its return type after the first underscore,
     * with underscores removed and the result capitalized.
     */
    protected void deriveFieldName(Link link, StringBuilder fieldName) {
        if (filter(link))
        {
            deriveFieldName(link.getParent(), fieldName);
        }
        fieldName.append(StringUtils.capitalize(link.getReturnType().getSimpleName().substring(link.getReturnType().getSimpleName().indexOf("_") + 1).replace("_", "")));
    }


    /**
     * This method is used to create the method names for all the navigation elements.
     */
    protected String deriveNavigationMethodName(Link link) {
        StringBuilder navigationMethodName = new StringBuilder("clickOn");
        deriveNavigationMethodName(link, navigationMethodName);
        if (link.hasChildren()) {  //this captures groups and adds the word as a suffix to differentiate via polymorphism between the group/nongroup params
            navigationMethodName.append("Group");
        }
        return navigationMethodName.toString();
    }

    private void deriveNavigationMethodName(Link link, StringBuilder navigationMethodName) {
        if (link.hasParent() && link.getParent().hasParent()) {
            deriveNavigationMethodName(link.getParent(), navigationMethodName);
        }
        // don't add the top level link type to the method name since we don't include it in the expression
        navigationMethodName.append(deriveNameFromType(link.getReturnType().getSimpleName()));
    }


    /**
     * Runs from the root down. The root adds its base name, and each later link with children adds
     * its id minus the marker, uncapitalized. Once an id equals Entries, the returned false flag
     * stops every deeper level from adding.
     */
    protected boolean deriveExpectedClassName(Link link, StringBuilder packageSb, boolean appendFlag) {
        if (link.hasParent()) {
            appendFlag = deriveExpectedClassName(link.getParent(), packageSb, appendFlag);
        }
        if (link.hasChildren()) {
            String currentClassName = link.getLinkId();
            if (link.hasParent()) {
                String packagePart = currentClassName.replace(menuItemSet, "");
                if (appendFlag && !packagePart.equals(ENTRIES)) {
                    packageSb.append(".").append(StringUtils.uncapitalize(packagePart));
                } else if (packagePart.equals(ENTRIES)) {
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
     * Built from the program acronym, the value of getIsVersion, the convention and the last
     * underscore segment of the link id, with Group for links that have children; pageRootName
     * plays no part.
     */
    protected String deriveTestStepClassName(Link link, String pageRootName, String testClassConvention) {
        StringBuilder navigation = new StringBuilder(Configuration.getInstance().getProgramAcronym());
        navigation.append(Configuration.getInstance().getIsVersion());
        navigation.append(testClassConvention);
        navigation.append(link.getLinkId().substring(link.getLinkId().lastIndexOf("_") + 1));
        if (link.hasChildren()) { //this captures groups and adds the word as a suffix to differentiate via polymorphism between the group/nongroup params
            navigation.append("Group");
        }
        return navigation.toString();

    }


    /**
     * Does nothing for an Entries link, ancestors included. Otherwise a link with exactly three
     * ancestors first adds its parent, then each level adds a dot and its id without the marker,
     * uncapitalized.
     */
    protected void deriveTestStepPackage(Link link, StringBuilder packageName) {
        //get package name
        if (!link.getLinkId().equals(ENTRIES)) {

            if (parentDepth(link) == 3)
                deriveTestStepPackage(link.getParent(), packageName);

            packageName.append(".");
            String removeMenuItemSet = link.getLinkId().replaceAll(menuItemSet, "");
            packageName.append(StringUtils.uncapitalize(removeMenuItemSet));
        }
    }

    /**
     * Counts ancestors by bumping the static counter on each step up, then hands it back and
     * clears it at the root; a root link gives 0.
     */
    private int parentDepth(Link link) {
        if (link.hasParent()) {
            parentDepth++;
            return parentDepth(link.getParent());
        } else {
            int temp = parentDepth;
            parentDepth = 0;
            return temp;
        }
    }

}

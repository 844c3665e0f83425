/*
 * Generic web element whose names follow the PCF link chain directly. The inherited link
 * constructor derives ids, packages and step names, while this class supplies the field-name and
 * click-method rules and tags itself as a custom web element.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.pcfGenerationCore.data.Link;

import org.apache.commons.lang3.StringUtils;

public class CustomWebElement extends GenericWebElementModel {
    public CustomWebElement(String id, String expectedName, String rootLinkId) {
        super(id, expectedName, rootLinkId);
    }

    public CustomWebElement(Link link, String rootId, Link rootLink, String testClassConvention, String subPackage) {
        super(link, rootId, rootLink, testClassConvention, subPackage);
    }

    /**
     * Prepends the parent's part first unless the parent is the root, then adds this level's
     * return-type name after its first underscore, with underscores dropped and the result
     * capitalized; a type "Tab_Sub_Page" yields "SubPage", and a name with no underscore is kept
     * whole because indexOf gives -1.
     */
    protected void deriveFieldName(Link link, StringBuilder fieldName) {
        if (link.getParent().hasParent()) {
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
        if (link.hasChildren()) {   // If this link has children we need to add group
            navigationMethodName.append("Group");
        }
        return navigationMethodName.toString();
    }

    /**
     * Walks all the way up, so the root link's type name leads the method name.
     */
    private void deriveNavigationMethodName(Link link, StringBuilder navigationMethodName) {
        if (link.hasParent()) {
            deriveNavigationMethodName(link.getParent(), navigationMethodName);
        }
        navigationMethodName.append(deriveNameFromType(link.getReturnType().getSimpleName()));
    }

    @Override
    public void setElementType() {
        this.elementType = ElementType.CUSTOM_WEB_ELEMENT;
    }
}

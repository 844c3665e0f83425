/*
 * Builds names for a text-input element by walking a link's parent chain from the top down, so
 * ancestor parts come first in each name. Field names come from method-name text, and navigation
 * method names come from type-derived names plus the suffix InputAndSearch.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.pcfGenerationCore.data.Link;

import gw.smoketest.platform.web.ValueElement;

import org.apache.commons.lang3.StringUtils;

public class TextInputWebElement extends GenericWebElementModel {
    public TextInputWebElement(Link link, String rootId, Link rootLink, String classNameConvention, String packageNameConvention) {
        super(link, rootId, rootLink, classNameConvention, packageNameConvention);
    }

    @Override
    protected void deriveFieldName(Link link, StringBuilder name) {
        // Recursion stops below the root link, which has no parent, so the root adds nothing to
        // the field name.
        if (link.getParent().hasParent()) {
            deriveFieldName(link.getParent(), name);
        }

        // Example: "get_First_Name" has its first underscore at index 3, leaving "First_Name",
        // then "FirstName"; with no underscore indexOf gives -1, so the whole name is kept.
        name.append(StringUtils.capitalize(link.getMethodName().get()
                .substring(link.getMethodName().get().indexOf("_") + 1)
                .replace("_", "")));
    }

    @Override
    protected String deriveNavigationMethodName(Link link) {
        StringBuilder methodName = new StringBuilder();
        deriveNavigationMethodName(link, methodName);
        methodName.append("InputAndSearch");
        return methodName.toString();
    }

    /**
     * Unlike the field name, this walk includes the root link; a ValueElement link adds its method
     * name, and any other link adds its return type's simple name.
     */
    private void deriveNavigationMethodName(Link link, StringBuilder methodName) {
        if (link.hasParent()) {
            deriveNavigationMethodName(link.getParent(), methodName);
        }

        if (link.getReturnType().equals(ValueElement.class)) {
            methodName.append(deriveNameFromType(link.getMethodName().get()));
        }
        else {
            methodName.append(deriveNameFromType(link.getReturnType().getSimpleName()));
        }
    }

    @Override
    public void setElementType() {
        elementType = ElementType.TEXT_INPUT_ELEMENT;
    }
}

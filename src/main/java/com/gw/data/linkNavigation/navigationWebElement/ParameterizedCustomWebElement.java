/*
 * Link-built element for entry lists whose rows are picked by a parameter. Its field id is a
 * hyphen-joined path with PARAM standing for the Entries getter, and entry and menu-item-set
 * levels are kept out of the field and click-method names.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;

import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

public class ParameterizedCustomWebElement extends GenericWebElementModel {

    public static final String PARAM = "PARAM";
    public static final String ENTRY = "entry";

    public ParameterizedCustomWebElement(String id, String expectedName, String rootLinkId) {
        super(id, expectedName, rootLinkId);
    }

    public ParameterizedCustomWebElement(Link link, String rootId, Link rootLink, String testClassConvention, String subPackage) {
        super(link, rootId, rootLink, testClassConvention, subPackage);
    }


    /**
     * Ignores the passed root id. It starts from the root link id and its method name without the
     * first get, or the root id plus MenuActions when there is no method name. With no .getId()
     * suffix, buildElementId returns this id as is.
     */
    protected String deriveFieldId(Link link, String fieldId) {
        Link rootLink = LinkUtilities.getRootLink(link);
        StringBuilder innerId = new StringBuilder(rootLink.getLinkId());
        if (rootLink.getMethodName().isPresent()) {
            innerId.append("-").append(LinkUtilities.getRootLink(link).getMethodName().get().replaceFirst("get", ""));
        } else {
            innerId.append("-").append(LinkUtilities.getRootLink(link).getLinkId()).append("MenuActions");
        }
        deriveFieldId(link, innerId, this::filter);
        return innerId.toString();
    }

    /**
     * Parents join first while filter accepts the link. get_Entries becomes PARAM, and other
     * levels add their method name with every get removed, so each of those levels needs a method
     * name or Optional.get throws.
     */
    private void deriveFieldId(Link link, StringBuilder innerId, Function<Link, Boolean> filter) {
        if (filter.apply(link)) {
            deriveFieldId(link.getParent(), innerId, filter);
        }
        innerId.append("-");
        if (link.getMethodName().isPresent() && link.getMethodName().get().equals("get_Entries")) {
            innerId.append(PARAM);
        } else {
            innerId.append(link.getMethodName().get().replace("get", ""));
        }
    }


    /**
     * Parents below the root come first; levels whose return type starts with entry or ends with
     * MenuItemSet add nothing.
     */
    protected void deriveFieldName(Link link, StringBuilder fieldName) {
        if (link.getParent().hasParent()) {
            deriveFieldName(link.getParent(), fieldName);
        }
        if (!link.getReturnType().getSimpleName().startsWith(ENTRY) && !link.getReturnType().getSimpleName().endsWith("MenuItemSet"))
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
     * Walks up to and including the root.
     */
    private void deriveNavigationMethodName(Link link, StringBuilder navigationMethodName) {
        if (link.hasParent()) {
            deriveNavigationMethodName(link.getParent(), navigationMethodName);
        }
        // entry links are left out of the method name
        String name = deriveNameFromType(link.getReturnType().getSimpleName());
        if (!name.startsWith(ENTRY)) {
            navigationMethodName.append(name);
        }
    }


    public void setElementType() {
        this.elementType = ElementType.PARAMETERIZED_CUSTOM_WEB_ELEMENT;
    }
}

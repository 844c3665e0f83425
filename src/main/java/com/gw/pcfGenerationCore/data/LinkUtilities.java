/*
 * Static helpers that walk a Link tree up or down by recursion and build a getter-chain expression
 * from the method names along a branch.
 */
package com.gw.pcfGenerationCore.data;

import java.util.function.Function;

public class LinkUtilities {

    public static Link getRootLink(Link link) {
        if (link.hasParent()) {
            return getRootLink(link.getParent());
        }
        return link;
    }

    public static Link getFirstLeafLink(Link link) {
        // Follows the first child at each level to find the leftmost leaf; a link without children
        // returns itself.
        return link.hasChildren() ? getFirstLeafLink(link.getChildren().get(0)) : link;
    }

    public static int getLinkDepth(Link link) {
        // A root has depth 0 and its child has depth 1.
        return link.hasParent() ? 1 + getLinkDepth(link.getParent()) : 0;
    }

    /**
     * Chains method names from the link just below the root down to this link, skipping the root's
     * own method. For root R, child A (getA) and grandchild B (getB), rootId "x" gives
     * "x.getA().getB().getId()".
     */
    public static String deriveFieldId(Link link, String rootId) {
        StringBuilder id = new StringBuilder(rootId);
        deriveFieldId(link, id, (l) -> {
            // recurse upwards until the link directly below the root is reached
           return l.hasParent() && l.getParent().hasParent();
        });

        id.append(".getId()");

        return id.toString();
    }

    public static void deriveFieldId(Link link, StringBuilder id, Function<Link, Boolean> filter) {

        // Recursing before appending puts ancestors first, keeping root-to-leaf order; links
        // without a method name add nothing.
        if (filter.apply(link)) {
            deriveFieldId(link.getParent(), id, filter);
        }

        if (link.getMethodName().isPresent()) {
            id.append(".");
            id.append(link.getMethodName().get());
            id.append("()");
        }

    }

}

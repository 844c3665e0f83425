/*
 * A node in a navigation tree built from PCF classes. Each link records an id, an optional method
 * name that reaches it and the type that method returns. Passing a parent to the constructor wires
 * the link into the parent's child list, so the tree is built by construction alone and children
 * keep creation order.
 */
package com.gw.pcfGenerationCore.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class Link {

    private final String id;
    private final String methodName;
    private final Class<?> returnType;
    private final Link parent;
    private final List<Link> childLinks;

    public Link(String id, String methodName, Class<?> returnType, Link parent) {
        this.id = id;
        this.methodName = methodName;
        this.returnType = returnType;
        this.parent = parent;
        // Registering with the parent here means callers never add children themselves, and the
        // order of creation becomes the child order.
        if (this.parent != null) {
            this.parent.addChildLink(this);
        }
        this.childLinks = new ArrayList<>();
    }

    public Link(String id, String methodName, Class<?> returnType) {
        this(id, methodName, returnType, null);
    }

    /**
     * Root form with no method, so getMethodName returns an empty Optional.
     */
    public Link(String id, Class<?> returnType) {
        this(id, null, returnType, null);
    }

    public String getLinkId() {
        return this.id;
    }

    public Optional<String> getMethodName() {
        return Optional.ofNullable(methodName);
    }

    public Class<?> getReturnType() {
        return this.returnType;
    }

    public Link getParent() {
        return this.parent;
    }

    public boolean hasParent() {
        return this.parent != null;
    }

    public void addChildLink(Link childLink) {
        this.childLinks.add(childLink);
    }

    public List<Link> getChildren() {
        // Returns the live list, so changes made by a caller alter the tree.
        return this.childLinks;
    }

    public boolean hasChildren() {
        return this.childLinks.size() > 0;
    }

    @Override
    public String toString() {
        // Joins ids from the root down: root "A", child "B" and grandchild "C" give "A.B.C".
        return this.parent != null ? this.parent.toString() + "." + this.id : this.id;
    }

}

package com.gw.pcfGenerationCore.data.processing;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;

import gw.smoketest.platform.web.IteratorEntries;
import gw.smoketest.platform.web.PCFLocation;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

// TODO: Handle processing cyclic references
// TODO: Handle external/self-references
public abstract class PcfProcessor {

    // the structure of our graph is a list to many-ary tree
    private final List<Link> linkGraph = new ArrayList<>();

    private static final String CLICK = "click";
    public static final String TAB = "Tab";
    public static final String FILE = "File";

    /**
     * @param method PCF method
     * @return method name with simple refactoring
     */
    public static String getFullLinkNameFromMethod(Method method) {
        // Unlike getLinkNameFromMethod, nothing before an underscore is cut and only a leading
        // "get" is removed. "getAccountSummary" gives "AccountSummary", while "Foo_getBar" stays
        // "Foo_getBar".
        String name = getResultingPageNameFromClick(method);
        if (name == null) {
            name = method.getName().replaceFirst("^get", "");
        }
        return name;
    }

    /**
     * Adds a opinionated link to the graph
     * @param rootLink the root link to be added
     */
    protected void addRootLink(Link rootLink) {
        // Each entry is the top of its own tree, and children are reached through
        // Link.getChildren.
        this.linkGraph.add(rootLink);
    }

    /**
     * Returns the processed graph via stream
     * Invoke this method after processing is done
     * @return Return a stream of the processed graph
     */
    public Stream<Link> getLinks() {
        // Streams the live list. Subclasses fill it in their constructors, so it is complete once
        // construction returns.
        return this.linkGraph.stream();
    }

    /**
     * Orchestrator for recursively processing PCF classes
     * @param pcfClass PCF class object
     * @param parent Link object that corresponds to the parent node that will be processed
     */
    protected void processLinks(Class<?> pcfClass, Link parent) {
        processLinks(pcfClass, parent, m -> true);
    }

    /**
     * Orchestrator for recursively processing PCF classes
     * @param pcfClass PCF class object
     * @param parent Link object that corresponds to the parent node that will be processed
     * @param filter Function that accepts a method and returns true if it passes the requirement
     */
    protected void processLinks(Class<?> pcfClass, Link parent, Function<Method, Boolean> filter) {
        // Depth-first: each accepted method becomes a child of parent, and its return type is
        // walked with the same filter. Synthetic methods and names ending in "_" are always
        // skipped. getDeclaredMethods has no fixed order, so sibling order can vary.
        Arrays.stream(pcfClass.getDeclaredMethods())
                .filter(m -> {
                    return !m.isSynthetic() && !m.getName().endsWith("_") && filter.apply(m);
                }).forEach(method -> {
            Link link = new Link(getLinkNameFromMethod(method), method.getName(), getReturnType(method), parent);
            processLinks(getReturnType(method), link, filter);
        });
    }

    /**
     * Extends {@link Method#getReturnType()} to return the return type of methods that return a {@link IteratorEntries} object.
     * @param method PCF method
     * @return the entry class for iterator methods, otherwise the declared return type
     */
    public static Class<?> getReturnType(Method method) {
        Class<?> returnType = method.getReturnType();
        // Only IteratorEntries itself or a direct subclass is resolved. Deeper subclasses keep the
        // declared type.
        if (returnType.equals(IteratorEntries.class) || (returnType.getSuperclass() != null && returnType.getSuperclass().equals(IteratorEntries.class))) {
            try {
                // Every "entry" in the full name counts, including package and class names. "a.B"
                // gives "a.B$entry", and "a.B$entry" has one match and gives "a.B$entry$entry2".
                int countEntries = StringUtils.countMatches(method.getDeclaringClass().getName(), "entry");
                if (countEntries == 0) {
                    returnType = Class.forName(method.getDeclaringClass().getName() + "$entry", true, method.getDeclaringClass().getClassLoader());
                } else {
                    returnType = Class.forName(method.getDeclaringClass().getName() + "$entry" + (countEntries + 1), true, method.getDeclaringClass().getClassLoader());
                }
            } catch (ClassNotFoundException e) {
                // catches the ClassNotFoundException caused by Class.forName().
                // Intentionally ignored because there is a possible case when iterators are nested in name only
                // however, are not in implementation
            }
        }
        return returnType;
    }

    /**
     * Checks if method has a return type that is a child of the method's class
     * @param method PCF method
     * @return returns true if it is a child class
     */
    public static boolean isReturnTypeMemberClass(Method method) {
        // The name prefix test uses the resolved type, but the member-class test uses the declared
        // type.
        return getReturnType(method).getName().startsWith(method.getDeclaringClass().getName()) && method.getReturnType().isMemberClass();
    }

    /**
     * Checks if method is one of our classes
     * @param method PCF method
     * @return true if it is one of our linked path to one of our classes, false if it is a gosupport or java method
     */
    public static boolean isReturnTypeProgramClass(Method method) {
        // The same prefix as Configuration.getPcfTestPackage(), written out here.
        return method.getReturnType().getName().startsWith("pcftest");
    }

    public static boolean isReturnTypeProgramMemberClass(Method method) {
        return isReturnTypeMemberClass(method) && isReturnTypeProgramClass(method);
    }

    /**
     * Gets the link name
     * If it is a click method, attempt to get the link name is the name of the resulting page
     * Otherwise, retrieve name through a method re-factoring
     * @param method PCF method
     * @return PCF method link name (does not contain relationship to parent links)
     */
    public static String getLinkNameFromMethod(Method method) {
        String name = getResultingPageNameFromClick(method);
        if (name == null) {
            // Keeps the text after the first underscore, then drops a leading "get": "Foo_getBar"
            // gives "Bar". With no underscore, indexOf is -1 and the whole name is kept, so
            // "getBaz" gives "Baz".
            name = method.getName().substring(method.getName().indexOf("_") + 1);
            name = name.substring(name.startsWith("get") ?  3 : 0);
        }
        return name;
    }

    /**
     * Handles formatting method link name after click()
     * If a method returns a PCF member class that contains only one method,
     * the link is named after the page returned by its click method
     *
     * @param method PCF method that possible performs a navigation click
     * @return Returns the link name corresponding to the navigated to page
     */
    public static String getResultingPageNameFromClick(Method method) {
        String name = null;
        try {
            Class<?> returnType = method.getReturnType();

            List<Method> methodList =  Arrays.stream(returnType.getDeclaredMethods())
                    .filter(m -> !m.isSynthetic())
                    .collect(Collectors.toList());

            // Only a member class with exactly one declared non-synthetic method qualifies.
            // getMethod also finds an inherited public click.
            if (returnType.isMemberClass() && methodList.size() == 1) {
                // A plain PCFLocation does not name the target page, so null makes the caller fall
                // back to the method name.
                if (returnType.getMethod(CLICK).getReturnType().equals(PCFLocation.class)) {
                    name = null;
                } else {
                    name = returnType.getMethod(CLICK).getReturnType().getSimpleName();
                }
            }

        } catch (SecurityException | NoSuchMethodException e) {
            // catches the NoSuchMethodException caused by getMethod(CLICK), and the
            // SecurityException caused by getMethod(CLICK). Intentionally
            // ignored because we expect the exceptions to be thrown in certain cases.
        } catch (Throwable ex){
            // Any other failure is printed and null is returned, so naming falls back to the
            // method name.
            System.out.println(ex.getMessage());
        }

        return name;
    }

    public static String getFullyQualifiedNameForClassName(String className) {
        // E.g. "InternalToolsTabBar" gives "pcftest.InternalToolsTabBar".
        StringBuilder sb = new StringBuilder(Configuration.getInstance().getPcfTestPackage());
        return sb.append(".").append(className).toString();
    }

    public static String getRootBaseName(String rootName) {
        return getRootBaseName(rootName, false);
    }

    /**
     * Performs name refactoring of file root if applicable
     * @param rootName name of the root PCF class
     * @param lowerFirst true to lower-case the first letter, false to capitalize it
     * @return the base name of the root
     */
    public static String getRootBaseName(String rootName, boolean lowerFirst) {
        String rootBaseName;
        // Names ending in File or Tab lose that suffix, e.g. "AccountFile" gives "Account" and
        // "DesktopTab" gives "Desktop". max picks the later of the two, so "TabFile" gives "Tab".
        // Other names keep the part after the first underscore, or the whole name if there is
        // none: "Foo_Bar" gives "Bar".
        if (!rootName.endsWith(FILE) && !rootName.endsWith(TAB)) {
            rootBaseName = rootName.substring(rootName.indexOf("_") + 1);
        } else {
            rootBaseName = rootName.substring(0, Math.max(rootName.lastIndexOf(TAB), rootName.lastIndexOf(FILE)));
        }
        return lowerFirst ? StringUtils.uncapitalize(rootBaseName) : StringUtils.capitalize(rootBaseName);
    }

}

/*
 * Base model for one clickable navigation element generated from a PCF link tree. It holds the
 * element's field id and name, expected page class, click-method name, step class and package
 * names, parent element and page object. Subclasses call setup and then derive those values
 * through abstract hooks, while this class fixes the outer shape of each string and caches
 * expected page classes per page-object class. After construction, setParent and setElementDepth
 * place elements in the tree, derivePageElements loads the page object model, and buildElementId
 * turns the field id expression into a runtime element id by resolving it against pcftest classes.
 */
package com.gw.data.linkNavigation.navigationWebElement;

import com.gw.data.linkNavigation.LinkNavigationModel;
import com.gw.data.pageObject.PageObjectModel;
import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;
import com.gw.pcfGenerationCore.data.processing.SubmissionWizardProcessor;
import com.gw.pcfGenerationCore.expression.ExpressionResolver;
import com.gw.ptf.mcg.utils.PcfUtils;
import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.ClassName;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public abstract class NavigationWebElementModel {
    /**
     * Static cache shared by all instances: the first expected class computed for a page-object
     * class is reused for every later element with that class.
     */
    private static final Map<Class<?>, ClassName> expectedPages = new HashMap<>();
    public static final String ENTRIES = "Entries";
    protected String fieldId;
    protected String fieldName;
    protected String linkName;
    protected int linkDepth; // how many navigation steps (clicks) does it take to get from the root node to this link
    protected int elementDepth; // What is the depth in the tree of this element (lower level on the navigation link map)
    protected ClassName expectedClass;
    protected String openStepClass;
    protected String snapStepClass;
    protected String testStepPackage;
    protected String screenshotStepPackage;
    protected String navigationMethodName;
    protected NavigationWebElementModel parent;
    /**
     * True from setup until some child calls setParent with this element.
     */
    protected boolean hasNoChild;
    protected AnnotationSpec annotation;
    protected String fieldType;
    protected ElementType elementType;
    protected List<NavigationWebElementModel> pageElements;
    protected Class<?> pageObject;
    protected PageObjectModel pageObjectModel;


    /**
     * Every constructor must call this before the derive steps. It resets the element list, marks
     * the element childless, looks up the page object by the link id, and sets the element type
     * last, so the subclass's setElementType runs from inside construction.
     */
    protected void setup(String id, String expectedName, String rootLinkId) {
        pageElements = new ArrayList<>();
        this.fieldId = id;
        this.fieldName = expectedName;
        this.linkName = rootLinkId;
        hasNoChild = true;
        setPageObject(this.linkName);
        this.setElementType();
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getLinkName() {
        return linkName;
    }

    public int getLinkDepth() {
        return linkDepth;
    }

    public void setLinkDepth(int linkDepth) {
        this.linkDepth = linkDepth;
    }

    public int getElementDepth() {
        return elementDepth;
    }

    /**
     * Counts parent hops to the top, so a root is 0; parents must be set first or the depth is
     * stale.
     */
    public void setElementDepth() {
        this.elementDepth = deriveElementDepth(this);
    }

    public ClassName getExpectedClass() {
        return expectedClass;
    }

    /**
     * A missing class is ignored, leaving pageObject as it was, and getPageObject stays empty if
     * nothing was set before.
     */
    private void setPageObject(String linkName) {
        try {
            this.pageObject = PcfUtils.getPcfClass(PcfProcessor.getFullyQualifiedNameForClassName(linkName));
        } catch (ClassNotFoundException e) {
        }
    }

    protected void setPageObject(Class<?> pcfClass) {
        this.pageObject = pcfClass;
    }

    public Optional<Class<?>> getPageObject() {
        return Optional.ofNullable(this.pageObject);
    }

    public PageObjectModel getPageObjectModel() {
        return this.pageObjectModel;
    }

    public NavigationWebElementModel getParent() {
        return parent;
    }

    /**
     * Also flags the new parent as having children; passing null detaches this element without
     * touching the old parent.
     */
    public void setParent(NavigationWebElementModel parent) {
        this.parent = parent;
        if (this.parent != null) {
            parent.setHasChild();
        }
    }

    public void setHasChild() {
        this.hasNoChild = false;
    }

    public boolean hasNoChildren() {
        return hasNoChild;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public String getFieldType() {
        return fieldType;
    }

    public abstract void setElementType();

    public abstract boolean filter(Link link);

    /**
     * Root field name, then the segments LinkUtilities adds for links that pass filter, then the
     * .getId() suffix that buildElementId looks for.
     */
    protected String deriveFieldId(Link link, String rootFieldName) {
        StringBuilder fieldId = new StringBuilder(rootFieldName);
        LinkUtilities.deriveFieldId(link, fieldId, this::filter);
        fieldId.append(".getId()");
        return fieldId.toString();
    }

    /**
     * Uncapitalized root id, then the subclass parts, Group for links with children and the
     * GwWidget suffix. For root "Policy" with a childless link of type "Policy_Summary" directly
     * below it, CustomWebElement gives "policySummaryGwWidget".
     */
    protected String deriveFieldName(Link link, String rootLinkId) {
        StringBuilder fieldName = new StringBuilder(StringUtils.uncapitalize(rootLinkId));
        deriveFieldName(link, fieldName);
        if (link.hasChildren()) {
            fieldName.append("Group");
        }
        fieldName.append("GwWidget");
        return fieldName.toString();
    }

    protected abstract void deriveFieldName(Link link, StringBuilder fieldName);

    /**
     * Reuses the cached class when the page object is known. Otherwise it builds the package from
     * the page-objects base package plus the subclass walk from the link returned by
     * LinkUtilities.getFirstLeafLink, and takes the class name from that link's id after its last
     * underscore. Results are cached only when a page object exists.
     */
    protected ClassName deriveExpectedClassName(Link link) {
        ClassName expectedClassName;
        if (getPageObject().isPresent() && expectedPages.containsKey(this.getPageObject().get()))
            expectedClassName = expectedPages.get(this.getPageObject().get());
        else {
            StringBuilder packageSb = new StringBuilder(LinkNavigationModel.getPageObjectsPackage());
            StringBuilder classSb = new StringBuilder();  // expectedClass
            link = LinkUtilities.getFirstLeafLink(link);
            deriveExpectedClassName(link, packageSb, true);
            classSb.append(link.getLinkId().substring(link.getLinkId().lastIndexOf("_") + 1));
            expectedClassName = ClassName.get(packageSb.toString(), classSb.toString());
            if (getPageObject().isPresent())
                expectedPages.put(getPageObject().get(), expectedClassName);
        }
        return expectedClassName;
    }

    protected abstract boolean deriveExpectedClassName(Link link, StringBuilder packageSb, boolean append);

    /**
     * Drops the first underscore segment and any segment equal to the one before it:
     * "Tab_Policy_Policy_Summary" gives "PolicySummary", and names without an underscore come back
     * unchanged.
     */
    protected String deriveNameFromType(String type) {
        if (type.contains("_")) {

            StringBuilder simpleName = new StringBuilder();
            String[] nameSegments = type.split("_");

            for (int i = 1; i < nameSegments.length; i++) {
                if (!nameSegments[i - 1].equals(nameSegments[i])) {
                    simpleName.append(nameSegments[i]);
                }
            }
            return simpleName.toString();
        } else {
            return type;
        }
    }

    /**
     * This method is used to create the method names for all the navigation elements
     * this is where different links can be given polymorphic parameters to differentiate what kind of links they are
     */
    protected abstract String deriveNavigationMethodName(Link link);

    protected abstract String deriveTestStepClassName(Link link, String pageRootName, String testClassConvention);

    protected String deriveTestStepPackage(Link link, String pageRootName, String testStepType) {
        return deriveTestStepPackage(link, pageRootName, null , testStepType);
    }

    /**
     * Builds com.gw.<program>.testsComponents.steps.<type>.<root base name>, then subPackage as
     * given with no dot added. It then runs the subclass walk starting at the link's parent when
     * that parent is not the root, so the link's own id is not added here.
     */
    protected String deriveTestStepPackage(Link link, String pageRootName, String subPackage, String testStepType) {
        StringBuilder packageName = new StringBuilder("com.gw.");
        packageName.append(Configuration.getInstance().getProgramLowerFirst());
        packageName.append(".testsComponents.steps.");
        packageName.append(testStepType);
        packageName.append(".");
        packageName.append(PcfProcessor.getRootBaseName(pageRootName, true));
        if(subPackage != null){
            packageName.append(subPackage);
        }
        if (link.getParent().hasParent())
            deriveTestStepPackage(link.getParent(), packageName);
        return packageName.toString();
    }

    protected abstract void deriveTestStepPackage(Link link, StringBuilder packageName);

    private int deriveElementDepth(NavigationWebElementModel model) {
        return model.hasParent() ? 1 + deriveElementDepth(model.getParent()) : 0;
    }

    /**
     * Leaves pageObjectModel null when no page object was found.
     */
    public void derivePageElements() {
        if (getPageObject().isPresent()) {
            this.pageObjectModel = PageObjectModel.buildPageObjectModel(this.getPageObject().get());
        }
    }

    public boolean pageObjectExists() {
        return getPageObject().isPresent();
    }

    public enum ElementType {
        CUSTOM_WEB_ELEMENT,
        PARAMETERIZED_CUSTOM_WEB_ELEMENT,
        TEXT_INPUT_ELEMENT
    }

    /**
     * Resolves the field id expression into a web element id, falling back to the field id itself.
     */
    public String buildElementId() throws ClassNotFoundException {
        // Only expressions ending in .getId() are resolved; anything else, such as the hyphen ids
        // of parameterized elements, is returned as is.
        if (this.getFieldId().endsWith(".getId()")) {
            StringBuilder classId = new StringBuilder(this.getFieldId().replaceFirst("MenuLink", ".getMenuLinks()"));

            //check to see what type of actions are entered.

            if(classId.toString().split("\\.")[0].endsWith("AcceleratedMenuAction")){

                // The tab part is the text between clickOn and AcceleratedMenuActions in the click
                // method name, so that name must contain both.
                String navigationMethodTabNeeded = StringUtils.substringBetween(this.navigationMethodName, "clickOn", "AcceleratedMenuActions");
                String tabClassName;

                if (navigationMethodTabNeeded.equals("PolicyDetail")){ //swap to PolicyGroup if this occurs for prerequisite class calling for at PolicyGroup tab
                    tabClassName = "PolicyGroup";
                } else {
                    tabClassName = navigationMethodTabNeeded;
                }



                // For pcftest page objects, the getter chain is rebuilt from the nested class
                // name. "pcftest.A$B2$C" splits into A, B2 and C and yields .getA().getB().getC()
                // after the tab root, with one trailing digit cut and the root actions class
                // skipped.
                if(getPageObject().isPresent() && this.pageObject.getName().contains("pcftest")) {  //special case for BC

                    classId = new StringBuilder(tabClassName + "." + navigationMethodTabNeeded + "AcceleratedMenuActions");
                    String[] parseClasses = this.pageObject.getName().replaceFirst("pcftest\\.", "").split("\\$");

                    for (String item : parseClasses) {
                        if (item.matches(".*\\d$")) {
                            classId.append(".get").append(item.replaceAll("\\d$", "")).append("()");
                        } else {
                            if(!item.equals(navigationMethodTabNeeded + "AcceleratedMenuActions")){  //skip the item that already exists at the root of the classId
                                classId.append(".get").append(item).append("()");
                            }
                        }
                    }
                    classId.append(".getId()");
                } else {

                    // Otherwise each AcceleratedMenuAction in the id becomes the tab class
                    // followed by its AcceleratedMenuActions class.
                    classId = new StringBuilder(classId.toString()
                            .replace("AcceleratedMenuAction",
                                    tabClassName + "."+ navigationMethodTabNeeded + "AcceleratedMenuActions"));
                }

            } else if(classId.toString().split("\\.")[0].endsWith("MenuAction")){

                //This is the default logic for a Menu Actions Class.  This section uses Java Reflections to get the name of the static method being used.
                //Steps for this logic:
                // 1. the convention is <class name>+"MenuActions" so by replacing MenuAction with \\.PLACEHOLDER, can later replace with via Reflections.
                // 2. get the reference to the top class method via static method
                // 3. identify the method via the pattern of MenuActions but not AcceleratedMenuActions
                // 4. reinsert the name into the belowe structure.
                classId = new StringBuilder(classId.toString().replaceFirst("MenuAction", "\\.PLACEHOLDER"));  //remove MenuAction from original


                //get the reference to the top class method.
                Class<?> highestParentClass = this.getHighestParent(classId.toString());
                // Accelerated ids also end in MenuAction, which is why that branch is tested
                // first. The class lookup here sits outside the try below, so a missing top class
                // throws ClassNotFoundException to the caller. The first declared non-accelerated
                // method named like ...MenuActions fills the placeholder.
                Optional<Method> menuActionsMethod = Arrays.stream( highestParentClass.getDeclaredMethods() )
                        .filter(x-> x.getName().endsWith("MenuActions") && !x.getName().contains("AcceleratedMenuActions"))
                        .findFirst();

                if(menuActionsMethod.isPresent()) {

                    classId = new StringBuilder(classId.toString().replaceFirst("\\.PLACEHOLDER", "." + menuActionsMethod.get().getName() + "()"));
                } else {
                    // Without a match the PLACEHOLDER stays in the expression.
                    System.out.println("Haven't found MenuLinks method via reflection.");
                    //something went wrong, element not fully found
                }
            }

            // ToolsTab is tested first because such ids also contain Tab.
            if (classId.toString().contains("ToolsTab.")) {
                classId.insert(0, "InternalToolsTabBar.");
            } else if (classId.toString().contains("Tab.")) {
                classId.insert(0, "TabBar.");
            }
            // Checks the first segment as it stands after any tab-bar prefix.
            if (this.isExpressionSubmissionWizard(classId.toString())) {
                classId.insert(0, "SubmissionWizard.");
            }
            // Any resolution failure is printed and falls through to returning the field id
            // unchanged.
            try {
                Class<?> highestParentClass = this.getHighestParent(classId.toString());
                if (ExpressionResolver.resolveExpression(classId.toString(), highestParentClass).isPresent()) {
                    return ExpressionResolver.resolveExpression(classId.toString(), highestParentClass).get();
                }
            } catch (Exception e) {
                System.out.println("Warning: " + e.getMessage() + ", for expression: '"+classId+"' didn't work'");
            }
        }
        return this.getFieldId();
    }

    /**
     * True when the expression's first dot segment is one of the submission wizard method names.
     */
    private boolean isExpressionSubmissionWizard(String identifierForMethod) {
        if (identifierForMethod.split("\\.").length > 0) {
            return SubmissionWizardProcessor.submissionWizardMethods.contains(identifierForMethod.split("\\.")[0]);
        }
        return false;
    }

    /**
     * Loads the class pcftest.<first segment>, so "TabBar.PolicyTab.getId()" maps to
     * pcftest.TabBar.
     */
    private Class<?> getHighestParent(String expression) throws ClassNotFoundException {
        if (!expression.contains(".")) {
            return PcfUtils.getPcfClass("pcftest."+expression);
        } else {
            return PcfUtils.getPcfClass("pcftest."+expression.substring(0, expression.indexOf(".")));
        }
    }
}

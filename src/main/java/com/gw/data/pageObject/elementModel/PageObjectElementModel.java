/*
 * Models one page-object element built from a Link chain: it derives a Java field name, the
 * expression that locates the element and, when a page class is given, an id resolved from that
 * expression. The constructor does the work in order: link depth, then the name through
 * deriveFieldName, which calls the subclass's getFieldSuffix, then the expression and the class to
 * resolve it against. Subclasses supply only the suffix and assign fieldType after super returns.
 * setRevisedName can later replace the derived name.
 */
package com.gw.data.pageObject.elementModel;

import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.LinkUtilities;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;
import com.gw.pcfGenerationCore.expression.ExpressionResolver;
import com.gw.ptf.mcg.utils.PcfUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.lang3.StringUtils;

public abstract class PageObjectElementModel {
    /**
     * Element type name assigned by each subclass after the super constructor returns, so it is
     * still null while the constructor below runs.
     */
    protected String fieldType;
    private String name;
    protected final Link baseLink;
    private final int depth;

    protected final String expression;

    /**
     * Stays empty when no page class is given or when loading the wizard class throws
     * ClassNotFoundException.
     */
    private Optional<String> resolvedId = Optional.empty();
    private final String WIZARD = "SubmissionWizard";

    private final boolean isListView;

    /**
     * Used by list-view column elements; it sets the list-view flag, which makes non-wizard ids
     * resolve against the highest parent's return type.
     */
    public PageObjectElementModel(Link baseLink, String columnName, Class<?> pageClass) {
        this(baseLink, Optional.ofNullable(pageClass),true);
    }

    public PageObjectElementModel(Link baseLink, Class<?> pageClass) {
        this(baseLink, Optional.ofNullable(pageClass),false);
    }

    public PageObjectElementModel(Link baseLink, Optional<Class<?>> pageClass, boolean isListView) {
        this.baseLink = baseLink;
        this.depth = LinkUtilities.getLinkDepth(this.baseLink);
        this.isListView = isListView;
        // Must run after baseLink is set; it calls the subclass's getFieldSuffix, which in each
        // subclass returns a constant.
        this.name = deriveFieldName();

        // Walks depth steps up the parent chain from baseLink; the result is used only as the
        // resolution class for list-view fields outside wizard steps.
        Link highestParent = baseLink;
        for (int i=0;i<depth;i++) {
            highestParent = highestParent.getParent();
        }
        // Wizard step fields are resolved relative to the submission wizard page
        if (LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId()).contains("LineWizardStepSet_") || LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId()).startsWith("SubmissionWizard_")) {

            // Ids starting with SubmissionWizard_ get the extra PolicyInfo segment; ids that only
            // contain LineWizardStepSet_ go directly under LOBWizardStepGroup.
            if (LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId()).startsWith("SubmissionWizard_")) {
                this.expression = "SubmissionWizard.LOBWizardStepGroup.PolicyInfo." +LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId());
            } else {
                this.expression = "SubmissionWizard.LOBWizardStepGroup." +LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId());
            }

            // In both branches the id resolves against the SubmissionWizard PCF class rather than
            // pageClass; a missing class is printed and leaves resolvedId empty.
            if (isListView) {
                try {
                    this.resolvedId = pageClass.isPresent() ? ExpressionResolver.resolveExpression(expression, PcfUtils.getPcfClass(PcfProcessor.getFullyQualifiedNameForClassName(WIZARD))) : Optional.ofNullable(null);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    this.resolvedId = pageClass.isPresent() ? ExpressionResolver.resolveExpression(expression, PcfUtils.getPcfClass(PcfProcessor.getFullyQualifiedNameForClassName(WIZARD))) : Optional.ofNullable(null);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Outside wizard steps the raw field id is the expression, resolved against the
            // highest parent's return type for list views and against pageClass otherwise.
            this.expression = LinkUtilities.deriveFieldId(baseLink, LinkUtilities.getRootLink(baseLink).getLinkId());
            if (isListView) {
                this.resolvedId = pageClass.isPresent() ? ExpressionResolver.resolveExpression(expression, highestParent.getReturnType()) : Optional.ofNullable(null);
            } else {
                this.resolvedId = pageClass.isPresent() ? ExpressionResolver.resolveExpression(expression, pageClass.get()) : Optional.ofNullable(null);
            }
        }
    }

    protected abstract String getFieldSuffix();

    private String deriveFieldName() {
        return deriveFieldName(1);
    }

    /**
     * Builds the name from the link chain's terms: the last length terms are kept whole, earlier
     * ones are split into words with case-insensitive duplicates dropped, then the suffix is added
     * and the first letter lowercased. Example with terms PolicyInfoScreen, PolicyInfoDV, Name,
     * length 1 and suffix Field: Name is held back, the rest yields PolicyInfoScreenDV, giving
     * policyInfoScreenDVNameField.
     */
    public String deriveFieldName(int length) {
        List<String> fieldNameTerms = new ArrayList<String>();
        deriveFieldNameElements(this.baseLink, fieldNameTerms);
        Stack<String> lastTerms = new Stack<String>();
        // A length larger than the term count keeps every term whole and leaves no terms for word
        // merging.
        for (int i=0;i<length&&fieldNameTerms.size()>0;i++) {
            lastTerms.push(fieldNameTerms.remove(fieldNameTerms.size()-1));
        }
        StringBuilder fieldName = constructFieldName(fieldNameTerms.toArray(new String[] {}));
        // The stack pops in reverse push order, so held-back terms come out in their original
        // order.
        while (!lastTerms.isEmpty()) {
            fieldName.append(StringUtils.capitalize(lastTerms.pop()));
        }
        fieldName.append(getFieldSuffix());
        return StringUtils.uncapitalize(fieldName.toString());
    }

    /**
     * Recurses to the root first so terms are listed root to leaf; a link whose method is click
     * adds nothing, and a link without a method adds its return type's simple name without
     * underscores.
     */
    private void deriveFieldNameElements(Link link, List<String> nameList) {
        if (link.hasParent()) {
            deriveFieldNameElements(link.getParent(), nameList);
        }
        if (link.getMethodName().isPresent() && !link.getMethodName().get().equals("click")) {
            nameList.add(getLinkNameFromMethod(link.getMethodName().get()));
        }
        else if (!link.getMethodName().isPresent()) {
            nameList.add(link.getReturnType().getSimpleName().replaceAll("_", ""));
        }
    }

    /**
     * Underscores are removed before the get prefix is checked, so getAccount_Number gives
     * AccountNumber.
     */
    private String getLinkNameFromMethod(String methodName) {
        String name = methodName.replace("_", "");
        return name.substring(name.startsWith("get") ? "get".length() : 0);
    }

    private StringBuilder constructFieldName(String[] terms) {
        // Splits only where a lowercase letter meets an uppercase one, so PolicyInfoDV becomes
        // Policy, Info and DV; a word equal to click is also dropped.
        String regex = "(?<=[a-z])(?=[A-Z])";
        Set<String> words = new HashSet<String>();
        StringBuilder result = new StringBuilder();
        for (String term : terms) {
            Arrays.stream(term.split(regex)).filter(w -> !words.contains(w.toLowerCase())&& !w.equals("click")).forEach(word -> {
                result.append(StringUtils.capitalize(word));
                words.add(word.toLowerCase());
            });

        }
        return result;
    }

    public String getFieldType() {
        return this.fieldType;
    }

    /**
     * Replaces the name derived at construction; getName returns the new value afterwards.
     */
    public void setRevisedName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return "Name: " + this.name + " Link: " + this.baseLink.toString();
    }

    public int getDepth() {
        return this.depth;
    }

    public Optional<String> getResolvedId() {
        return resolvedId;
    }

    public boolean isListViewField() {
        return isListView;
    }

}

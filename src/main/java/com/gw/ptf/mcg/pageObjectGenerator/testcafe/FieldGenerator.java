/*
 * Turns parsed page metadata (page content, action buttons, menu items, list views and PCF fields)
 * into TestCafe variable declarations whose initial value is a selector expression written as
 * source text. Each public method takes a variable name from the element, builds the selector
 * string and hands both to the VariableDeclarationStatement builder. The two private helpers hold
 * the selector rules, and page content and menu items share the same one.
 */
package com.gw.ptf.mcg.pageObjectGenerator.testcafe;

import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.pojos.metadata.ActionButtons;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.MenuItem;
import com.gw.ptf.mcg.parser.pojos.metadata.PCFField;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.testcafeGenerator.VariableDeclarationStatement;

public class FieldGenerator {

    /**
     * Appended after the element id and an underscore to form the selector for toggle components;
     * see the toggle branch below.
     */
    private static final String TOGGLE_ELEMENT_UNIQUE_ID = "294460212";

    public static VariableDeclarationStatement generateTestCafeFieldDeclaration(PageContent pageContent) {
        return VariableDeclarationStatement.builder(pageContent.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(generateSelectorStatementForPageContent(pageContent)).build();
    }

    public static VariableDeclarationStatement generateTestCafeFieldDeclaration(ActionButtons button) {
        return VariableDeclarationStatement.builder(button.getName())
                .setInitialValueForVariableUsingStatement(generateSelectorStatementForActionButton(button)).build();
    }

    /**
     * Menu items go through the same page-content selector rules, so duplicate ids and the special
     * component kinds apply to tabs as well.
     */
    public static VariableDeclarationStatement generateTestCafeTabFieldDeclaration(MenuItem menuItem) {
        String selector = generateSelectorStatementForPageContent(menuItem);
        return VariableDeclarationStatement.builder(menuItem.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(selector).build();
    }

    /**
     * The id is inserted unchanged after '#', so id "policies" gives GwListView('#policies'); no
     * duplicate handling is applied here or in the PCFField overload below.
     */
    public static VariableDeclarationStatement generateTestCafeGwListViewFieldDeclaration(Field pageContent) {
        String selectorStatement = String.format("GwListView('#%s')", pageContent.id);
        return VariableDeclarationStatement.builder(pageContent.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(selectorStatement).build();
    }
    
    public static VariableDeclarationStatement generateTestCafeGwListViewFieldDeclaration(PCFField pageContent) {
        String selectorStatement = String.format("GwListView('#%s')", pageContent.id);
        return VariableDeclarationStatement.builder(pageContent.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(selectorStatement).build();
    }
    
        /**
         * The wrapper class comes from the field's PCF datatype, so getDatatypeAsEnum() must
         * resolve to a value with a test class. For a duplicate id such as "premium_2" the
         * trailing "_2" is stripped, giving <class>('#premium'), while the variable name is still
         * taken from the full id.
         */
        public static VariableDeclarationStatement generateTestCafeComponentFieldDeclaration(PCFField pageContent) {
            String className = pageContent.getDatatypeAsEnum().pcfTestClass;
            String pageContentId = pageContent.id;
            if (pageContent.hasDuplicateId()) {
                // strip the numeric duplicate suffix from the id
                pageContentId = pageContent.id.replaceAll("_[0-9]+$", ""); 
            }
            String selectorStatement = String.format("%s('#%s')", className, pageContentId);
            return VariableDeclarationStatement.builder(pageContent.getIdFormattedAsVariable())
                    .setInitialValueForVariableUsingStatement(selectorStatement).build();
        }

    /**
     * The first three branches return early, so AccordionCard, coverage container and toggle
     * selectors never get the .nth(...) suffix; only the Field and generic branches reach the
     * duplicate check. getComponent() must be non-null because equals is called on it. The
     * AccordionCard match is case-sensitive, while the other two ignore case.
     */
    private static String generateSelectorStatementForPageContent(PageContent pageContent) {
        String selector = "";
        if (pageContent.getComponent().equals("AccordionCard")) {
            return String.format("Selector('#%s [role=\"button\"]')", pageContent.id);
        } 
        else if (pageContent.getComponent().equalsIgnoreCase(MetadataJsonKeys.COVERAGE_CONTAINER.getKey())) {
            return String.format("Selector('#coverageToggle_%s')", pageContent.id);
        }
        else if (pageContent.getComponent().equalsIgnoreCase("toggle")) {
            return String.format("Selector('#%s_%s')", pageContent.id, TOGGLE_ELEMENT_UNIQUE_ID) ;
        }
        else if (pageContent instanceof Field) {
            selector = ((Field) pageContent).generateSelectorStatement();
        } else {
            selector = String.format("Selector('#%s')", pageContent.getPageIdForSelectorStatement());
        }
        // Duplicates are told apart by index: with selector Selector('#foo') and duplicate number
        // 2 the result is Selector('#foo').nth(2).
        return pageContent.hasDuplicateId() ? String.format("%s.nth(%s)", selector, pageContent.getDuplicateNumber())
                : selector;
    }

    /**
     * A label containing "gw-wizard" is itself used as the button id. Every other button is
     * matched by its name attribute, so name "next" gives Selector("button[name='next']").
     */
    private static String generateSelectorStatementForActionButton(ActionButtons button) {
        if (button.getLabel().contains("gw-wizard")) {
            return String.format("Selector(\"button[id='%s']\")", button.getLabel());
        } else {
            return String.format("Selector(\"button[name='%s']\")", button.getName());
        }
    }

}

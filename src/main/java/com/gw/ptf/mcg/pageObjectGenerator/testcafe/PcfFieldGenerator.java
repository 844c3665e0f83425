/*
 * Builds TestCafe variable declarations whose value wraps an element in PcfComponent, for page
 * content and menu items alike. Both public methods share one private helper that chooses between
 * a CSS id selector and an indexed XPath for duplicate ids.
 */
package com.gw.ptf.mcg.pageObjectGenerator.testcafe;

import com.gw.ptf.mcg.parser.pojos.metadata.MenuItem;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.testcafeGenerator.VariableDeclarationStatement;

public class PcfFieldGenerator {

    public static VariableDeclarationStatement generateTestCafeFieldDeclaration(PageContent pageContent) {
        return VariableDeclarationStatement.builder(pageContent.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(generatePcfComponentStatementForPageContent(pageContent))
                .build();
    }

    public static VariableDeclarationStatement generateTestCafeTabFieldDeclaration(MenuItem menuItem) {
        String selector = generatePcfComponentStatementForPageContent(menuItem);
        return VariableDeclarationStatement.builder(menuItem.getIdFormattedAsVariable())
                .setInitialValueForVariableUsingStatement(selector).build();
    }

    private static String generatePcfComponentStatementForPageContent(PageContent pageContent) {

        if (pageContent.hasDuplicateId()) {

            int indexOfUnderscore = pageContent.getId().lastIndexOf("_");
            return String.format("PcfComponent('(//*[@id=\"%s\"])[%s]')",
                    pageContent.getId().substring(0, indexOfUnderscore),
                    pageContent.getId().substring(indexOfUnderscore + 1));
        }

        return String.format("PcfComponent('#%s')", pageContent.id);
    }

}

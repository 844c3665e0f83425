/*
 * Produces FunctionSpecification objects that describe TestCafe page-object methods for one page
 * element: table access, clicks, text entry, dropdowns, toggles and radio buttons, plus a
 * page-registry getter. Element methods get their names from generateFunctionName, which combines
 * the action, the element's variable identifier and a test class from whichever datatype the
 * constructor set. Their code lines refer to the element as this.<identifier>. The element methods
 * are built as async functions, while the registry getter is a plain function. The Yes/No radio
 * methods emit a call to the method built by generateSelectRadioOptionMethod, so both must end up
 * in the same generated class.
 */
package com.gw.ptf.mcg.pageObjectGenerator.testcafe;

import com.gw.ptf.mcg.enums.PageObjectElementActions;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.testcafeGenerator.FunctionSpecification;
import com.gw.ptf.mcg.testcafeGenerator.VariableDeclarationStatement;
import com.gw.ptf.mcg.testcafeGenerator.enums.FunctionKeywords;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;

import java.util.ArrayList;

import org.apache.commons.text.CaseUtils;

public class TestCafeFunctionGenerator {
    /**
     * The two element constructors fill varStatement and one of the two datatypes, leaving the
     * other null; the page constructor fills only pageLocation and pageName. Element methods
     * therefore need an element constructor, and generatePageRegistryMethod needs the page
     * constructor.
     */
    VariableDeclarationStatement varStatement;
    Datatype parsedElementsDataType;
    PCFDatatype pcfElementsDataType;
    String pageLocation;
    String pageName;

    public TestCafeFunctionGenerator(VariableDeclarationStatement varStatement,
            Datatype parsedElementsDataType) {
        this.varStatement = varStatement;
        this.parsedElementsDataType = parsedElementsDataType;
    }
    
    public TestCafeFunctionGenerator(VariableDeclarationStatement varStatement,
            PCFDatatype pcfElementsDataType) {
        this.varStatement = varStatement;
        this.pcfElementsDataType = pcfElementsDataType;
    }

    public TestCafeFunctionGenerator(String pageLocation, String pageName) {
        this.pageLocation = pageLocation;
        this.pageName = pageName;
    }


    /**
     * Returns the three table functions in a fixed order: column value, column button click, then
     * row count.
     */
    public ArrayList<FunctionSpecification> generateTableMethods() {
        ArrayList<FunctionSpecification> tableMethods = new ArrayList<>();
        tableMethods.add(generateGetTableColumnValueMethod());
        tableMethods.add(generateClickButtonInTableColumnValueMethod());
        tableMethods.add(generateGetNumberOfRowsInTableMethod());
        return tableMethods;
    }

    /**
     * For identifier "claims" this emits return
     * this.claims.getTextFromColumn(rowIndex,columnIndex), with rowIndex and columnIndex as the
     * function's parameters in that order.
     */
    public FunctionSpecification generateGetTableColumnValueMethod() {
        String rowIndexVarName = "rowIndex";
        String columnIndexVarName = "columnIndex";
        String getValueFromTableColumnFunctionName = generateFunctionName(
                PageObjectElementActions.GET_COLUMN_VALUE);
        String getElementsTextStatement = String.format("return this.%s.getTextFromColumn(%s,%s)",
                variableIdentifier(), rowIndexVarName, columnIndexVarName);

        return generateAsyncElementInteractionFunction(getValueFromTableColumnFunctionName,
                new String[] { rowIndexVarName, columnIndexVarName }, getElementsTextStatement);
    }

    public FunctionSpecification generateClickButtonInTableColumnValueMethod() {
        String rowIndexVarName = "rowIndex";
        String columnIndexVarName = "columnIndex";
        String clickButtonInTableColumnFunctionName = generateFunctionName(
                PageObjectElementActions.CLICK_COLUMN_BUTTON);
        String clickButtonInColumnStatement = String.format("await this.%s.clickOnButtonInColumn(%s,%s)",
                variableIdentifier(), rowIndexVarName, columnIndexVarName);

        return generateAsyncElementInteractionFunction(clickButtonInTableColumnFunctionName,
                new String[] { rowIndexVarName, columnIndexVarName }, clickButtonInColumnStatement);
    }

    public FunctionSpecification generateGetNumberOfRowsInTableMethod() {
        String getNumberOfRowsFunctionName = generateFunctionName(
                PageObjectElementActions.GET_ROW_COUNT);
        String getRowCountStatement = String.format("return this.%s.rowCount()", variableIdentifier());
        return generateAsyncElementInteractionFunction(getNumberOfRowsFunctionName, new String[] {}, getRowCountStatement);
    }

    /**
     * Reads the element's value property rather than its inner text.
     */
    public FunctionSpecification generateGetTextMethod() {
        String getTextFunctionName = generateFunctionName(PageObjectElementActions.GET_TEXT);
        String getElementsTextStatement = String.format("return this.%s.value", variableIdentifier());
        return generateAsyncElementInteractionFunction(getTextFunctionName, new String[] {}, getElementsTextStatement);
    }
    
    public FunctionSpecification generateClickMethod() {
        String clickOnElementFunctionName = generateFunctionName(PageObjectElementActions.CLICK);
        String clickOnElementStatement = String.format("await t.click(this.%s)", variableIdentifier());
        return generateAsyncElementInteractionFunction(clickOnElementFunctionName, new String[] {}, clickOnElementStatement);
    }

    /**
     * For identifier "firstName" the line is await
     * t.selectText(this.firstName).pressKey('delete').typeText(this.firstName,
     * valueToEnter).pressKey('tab'). Existing text is selected and deleted before typing, and tab
     * then moves focus on.
     */
    public FunctionSpecification generateEnterTextMethod() {
        String enterTextFunctionName = generateFunctionName(PageObjectElementActions.SET_VALUE);
        String valueToEnterParameterName = "valueToEnter";
        String selectTextSelector = variableIdentifier();
        String typeTextInElementStatement = String.format("await t.selectText(this.%s).pressKey('delete').typeText(this.%s, %s).pressKey('tab')",
                selectTextSelector, variableIdentifier(), valueToEnterParameterName);
        String[] parameters = new String[] { valueToEnterParameterName };
        return generateAsyncElementInteractionFunction(enterTextFunctionName, parameters, typeTextInElementStatement);
    }
    
    /**
     * pageName is used both as the class to instantiate and, through CaseUtils.toCamelCase, for
     * the getter name. toCamelCase lowercases every letter that does not follow a delimiter, so
     * "AccountSummary" yields getAccountsummary returning new AccountSummary().
     */
    public FunctionSpecification generatePageRegistryMethod() {
        String returnStatement = String.format("return new %s()", pageName);
        return generateSimpleFunction("get" + CaseUtils.toCamelCase(pageName, true), new String[] {}, returnStatement);
    }


    /**
     * Emits two code lines in order: a click on the element, then a click on the option div whose
     * text equals valueToSelect, followed by tab. The option is looked up through a page-wide
     * Selector, not inside the element.
     */
    public FunctionSpecification generateSelectOptionFromDropDownMethod() {
        String selectDropDownListFunctionName = generateFunctionName(PageObjectElementActions.SELECT);
        String valueToSelectParameterName = "valueToSelect";
        String expandDropDownListStatement = String.format("await t.click(this.%s)", variableIdentifier());
        String selectValueStatement = String.format(
                "await t.click(Selector('div.jut__GenericSelectControl__option').withText(%s)).pressKey('tab')",
                valueToSelectParameterName);
        String[] parameters = new String[] { valueToSelectParameterName };
        return generateAsyncElementInteractionFunction(selectDropDownListFunctionName, parameters,
                expandDropDownListStatement, selectValueStatement);
    }

    /**
     * Returns the innerText of the option marked selected inside the element.
     */
    public FunctionSpecification generateGetDropdownElementValueMethod() {
        String getDropDownListValueFunctionName = generateFunctionName(PageObjectElementActions.GET_VALUE);
        String getDropDownListValueStatement = String.format("return this.%s.find('option[selected]').innerText",
                variableIdentifier());
        return generateAsyncElementInteractionFunction(getDropDownListValueFunctionName, new String[] {},
                getDropDownListValueStatement);
    }

    /**
     * The generated check clicks the element's parent only when checked is false, so running the
     * generated function on an already active switch does nothing; the deactivate variant below
     * mirrors this with the opposite test. The embedded \n\t\t puts the click on its own indented
     * line in the output.
     */
    public FunctionSpecification generateSelectToggleSwitchMethod() {
        String selectToggleSwitchFunctionName = generateFunctionName(PageObjectElementActions.ACTIVATE);
        String selectToggleSwitchStatement = String
                .format("if(!await this.%s.checked) \n\t\t await t.click(this.%s.parent())", variableIdentifier(),
                        variableIdentifier());
        return generateAsyncElementInteractionFunction(selectToggleSwitchFunctionName, new String[] {},
                selectToggleSwitchStatement);
    }

    public FunctionSpecification generateDeselectToggleSwitchMethod() {
        String deselectToggleSwitchFunctionName = generateFunctionName(PageObjectElementActions.DEACTIVATE);
        String deselectToggleSwitchStatement = String
                .format("if(await this.%s.checked) \n\t\t await t.click(this.%s.parent())", variableIdentifier(),
                        variableIdentifier());
        return generateAsyncElementInteractionFunction(deselectToggleSwitchFunctionName, new String[] {},
                deselectToggleSwitchStatement);
    }

    /**
     * Clicks the button inside the element whose text matches radioButtonOption.
     */
    public FunctionSpecification generateSelectRadioOptionMethod() {
        String selectRadioButtonMethodName = generateFunctionName(PageObjectElementActions.SELECT);
        String optionToSelectParamName = "radioButtonOption";
        String selectRadioOptionStatement = String.format("await t.click(this.%s.find('button').withText(%s))",
                variableIdentifier(), optionToSelectParamName);
        String[] parameters = new String[] { optionToSelectParamName };
        return generateAsyncElementInteractionFunction(selectRadioButtonMethodName, parameters,
                selectRadioOptionStatement);
    }

    public FunctionSpecification generateSelectRadioSecondOptionMethod() {
        return generateSelectYesNoOption(false);
    }

    public FunctionSpecification generateSelectRadioFirstOptionMethod() {
        return generateSelectYesNoOption(true);

    }

    /**
     * Builds the new name from the CLICK function name by inserting "Yes" or "No" before the first
     * "Button", else before "WebComponent", else before "Selector"; a name like clickAgreeButton
     * would become clickAgreeYesButton. If none of the three occurs, indexOf gives -1 and insert
     * throws. The body calls the SELECT-named function, the same name
     * generateSelectRadioOptionMethod produces, passing 'Yes' or 'No'.
     */
    public FunctionSpecification generateSelectYesNoOption(boolean isRadioButtonTrue) {
        String selectRadioButtonMethodName = generateFunctionName(PageObjectElementActions.SELECT);
        StringBuilder selectYesNoButtonMethodName = new StringBuilder(
                generateFunctionName(PageObjectElementActions.CLICK));
        int selectIndexYesNoMethodNameIndex = selectYesNoButtonMethodName
                .indexOf("Button") == -1
                        ? selectYesNoButtonMethodName.indexOf("WebComponent") == -1
                                ? selectYesNoButtonMethodName.indexOf("Selector")
                                : selectYesNoButtonMethodName.indexOf("WebComponent")
                        : selectYesNoButtonMethodName.indexOf("Button");
        selectYesNoButtonMethodName.insert(selectIndexYesNoMethodNameIndex, isRadioButtonTrue ? "Yes" : "No");
        String selectRadioOptionYesNoStatement = String.format("await this.%s('%s')",
                selectRadioButtonMethodName, isRadioButtonTrue ? "Yes" : "No");
        return generateAsyncElementInteractionFunction(selectYesNoButtonMethodName.toString(), new String[] {},
                selectRadioOptionYesNoStatement);
    }

    /**
     * The async keyword lets generated bodies use await. The varargs code lines keep the order
     * they are given in.
     */
    private FunctionSpecification generateAsyncElementInteractionFunction(String functionName, String[] parameters,
            String... codeLines) {
        return FunctionSpecification.builder().addFunctionKeyword(FunctionKeywords.ASYNC)
                .addFunctionName(functionName).addParameters(parameters).addCodeLines(codeLines)
                .build();
    }

    private FunctionSpecification generateSimpleFunction(String functionName, String[] parameters,
            String... codeLines) {

        return FunctionSpecification.builder().addFunctionName(functionName)
                .addParameters(parameters)
                .addCodeLines(codeLines)
                .build();
    }

    /**
     * Uses the parsed datatype's jutroTestClass when that datatype is set, and otherwise the PCF
     * datatype's pcfTestClass, calling a different naming utility for each. If neither was set, as
     * with the page constructor, the PCF branch dereferences null.
     */
    private String generateFunctionName(PageObjectElementActions action) {
        if(parsedElementsDataType != null) {
            return ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction(action,
                varStatement.getVariableIdentifier(), parsedElementsDataType.jutroTestClass);
        }
        else{
            return ClassGeneratorUtils.generateMethodDescriptionForPCFPageElementInteraction(action,
                    varStatement.getVariableIdentifier(), pcfElementsDataType.pcfTestClass);            
        }
    }


    private String variableIdentifier() {
        return varStatement.getVariableIdentifier();
    }


}

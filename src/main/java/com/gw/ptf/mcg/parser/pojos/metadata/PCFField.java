/*
 * Holds the parsed metadata of one page field and classifies it for code generation by its
 * datatype string, which is mapped to a `PCFDatatype` value. `parseComponentProps` fills
 * `inputType` from the component properties, and `decideExpectedInputType` picks the kind of test
 * input, reading the read-only flag and the available values. Those fields must be set before that
 * call. The many `is…` predicates all go through `getDatatypeAsEnum`, and `toString` reports the
 * expected input type only once it has been decided.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.gw.ptf.mcg.parser.enums.ExpectedInputType;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.utils.RandomDataGenerator;

import java.util.ArrayList;
import java.util.Arrays;

public class PCFField extends PageContent{
    public String datatype;
    public String label;
    public boolean visible;
    public boolean disabled;
    public boolean required;
    public String tooltip;
    public String inputType;
    public boolean readOnly;
    public ArrayList<AvailableValues> availableValues;
    public ExpectedInputType expectedInputType;

    public PCFField() {
        // Starting with an empty string lets `isFieldHidden` run before any properties are parsed
        // without dereferencing null.
        setInputType("");
    }

    public void parseComponentProps() {
        // Without component properties, `inputType` keeps its current value.
        if (componentProps != null) {
            parseComponentPropsInputType();
        }
    }

    public void decideExpectedInputType(){
        // A read-only field leaves `expectedInputType` as it was, which is null if it was never
        // decided. Boolean and yes/no datatypes win over available values, and only when neither
        // applies does the random data generator choose from the datatype and id.
        if(!readOnly) {
            if(getDatatypeAsEnum() == PCFDatatype.PCFBOOLEAN || getDatatypeAsEnum() == PCFDatatype.PCFYESNO){
                expectedInputType = ExpectedInputType.YESNO_BUTTON;
            }else if((availableValues != null) && !availableValues.isEmpty()) {
                expectedInputType = ExpectedInputType.AVAILABLE_VALUE;
            } else {
                expectedInputType = RandomDataGenerator.chooseExpectedInputType(getDatatypeAsEnum(), id);
            }
        }
    }

    private void parseComponentPropsInputType(){
        String inputTypeKey = "inputType";
        if (this.componentProps.has(inputTypeKey)) {
            this.inputType = this.componentProps.get(inputTypeKey).getAsString();
        } else {
            // A missing key resets the value to empty rather than keeping one set earlier through
            // `setInputType`.
            this.inputType = "";
        }
    }

    /**
     * Check if input type is Hidden
     * @return true if input type is Hidden
     */
    public boolean isFieldHidden(){
        return this.getInputType().equalsIgnoreCase("Hidden");
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    @Override
    public void setType(String type){
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public PCFDatatype getDatatypeAsEnum(){
        return PCFDatatype.fromString(getDatatype());
    }

    public String getDatatype() {
        // A null datatype comes back as the text "null", so `PCFDatatype.fromString` always gets a
        // non-null argument.
        return datatype != null? datatype : "null";
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getInputType() {
        return inputType;
    }

    public ArrayList<AvailableValues> getAvailableValues() {
        return availableValues;
    }

    public ExpectedInputType getExpectedInputType() {
        return expectedInputType;
    }

    @Override
    public String toString() {
        String toReturn = super.toString();
        toReturn = toReturn + System.lineSeparator() + "\t\tDatatype: " + datatype;
        toReturn = toReturn + System.lineSeparator() + "\t\treadOnly: " + readOnly;
        toReturn = toReturn + System.lineSeparator() + "\t\tlabel: " + label;
        toReturn = toReturn + System.lineSeparator() + "\t\tvisible: " + visible;
        toReturn = toReturn + System.lineSeparator() + "\t\tdisabled: " + disabled;
        toReturn = toReturn + System.lineSeparator() + "\t\ttooltip: " + tooltip;
        toReturn = toReturn + System.lineSeparator() + "\t\trequired: " + required;
        // Each available value is appended by its own `toString` right after the header, with no
        // separator added here.
        toReturn = toReturn + availableValuesToString();
        toReturn = toReturn + randomDataToString();

        return toReturn;
    }

    private String randomDataToString(){
        String toReturn = "";
        if(expectedInputType != null){
            toReturn += System.lineSeparator() + "\t\tExpected data type: " + expectedInputType;
        }
        return toReturn;
    }

    private String availableValuesToString(){
        StringBuilder toReturn = new StringBuilder();
        if (availableValues != null){
            toReturn.append(System.lineSeparator() + "\t\tAvailable Values:");
            for (AvailableValues availableValue: availableValues) {
                toReturn.append(availableValue.toString());
            }
        }
        return toReturn.toString();
    }

    @Override
    public String generateSeleniumSelector() {
        // With tag "T" and id "f1" this yields `@FindBy ( css = "T[id ='f1']")`.
        return "@FindBy ( css = \"" + getTagType() + "[id ='" + id + "']\")";
    }

    private String getTagType() {
        // The datatype, when present, overrides the component name as the CSS tag.
        String tag = component;
        if(datatype != null){
            tag = datatype;
        }
        return tag;
    }

    public boolean hasClickMethod(){
        PCFDatatype[] clickableDataTypes = {PCFDatatype.PCFBUTTON, PCFDatatype.PCFPICKER, PCFDatatype.PCFMENU_ITEM};
        return Arrays.asList(clickableDataTypes).contains(getDatatypeAsEnum());
    }

    public boolean isToggleSwitch(){
        return isDatatypeOfType(PCFDatatype.PCFTOGGLESWITCH);
    }

    public boolean isYesNoButton(){
        return isDatatypeOfType(PCFDatatype.PCFYESNO);
    }

    public boolean isBooleanButton(){
        return isDatatypeOfType(PCFDatatype.PCFBOOLEAN);
    }

    public boolean isCurrency(){
        return isDatatypeOfType(PCFDatatype.PCFCURRENCY);
    }

    public boolean isCheckbox(){
        return isDatatypeOfType(PCFDatatype.PCFCHECKBOX);
    }

    public boolean isComponent(){
        // True when the datatype maps to any enum constant whose test class name starts with
        // "Pcf".
        return Arrays.stream(PCFDatatype.values())
                .filter(s -> s.pcfTestClass.startsWith("Pcf"))
                .anyMatch(this::isDatatypeOfType);
    }

    public boolean isDatatypeOfType(PCFDatatype type){
        return getDatatypeAsEnum() == type;
    }

    public boolean isListView(){
        return isDatatypeOfType(PCFDatatype.PCFLIST_VIEW);
    }

    public boolean isTextInput(){
        PCFDatatype[] textInputDataTypes = {PCFDatatype.PCFTEXT, PCFDatatype.PCFSTRING, PCFDatatype.PCFDATE, PCFDatatype.PCFNUMBER};
        return Arrays.asList(textInputDataTypes).contains(getDatatypeAsEnum());
    }

    public boolean isSelectInput(){
        return isDatatypeOfType(PCFDatatype.PCFSELECT);
    }

    /**
     *
     * @return true if the element is an input element false otherwise.
     */
    @Override
    public boolean isInputElement(){
        // Currency, list view and the clickable types are not counted as inputs; only yes/no,
        // boolean, select, text-like, toggle and checkbox datatypes are.
        boolean isInputElement = false;
        if( isYesNoButton() ||
                isBooleanButton()||
                isSelectInput()||
                isTextInput() ||
                isToggleSwitch()||
                isCheckbox()){
            isInputElement = true;
        }
        return isInputElement;
    }
}

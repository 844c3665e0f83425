/*
 * Models an input field on a page, filled from the inherited componentProps JSON.
 * parseComponentProps reads available values, label, tooltip, flags and input type.
 * decideExpectedInputType then uses readOnly, the datatype and the parsed available values to pick
 * how test data should be entered, so it should run after parsing. The datatype string, mapped
 * through Datatype.fromString, drives the is-type checks, isInputElement and the tag in the
 * Selenium selector. generateSelectorStatement builds a different selector depending on readOnly,
 * and toString prints every parsed property for inspection.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonElement;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.ExpectedInputType;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.utils.RandomDataGenerator;

import java.util.ArrayList;
import java.util.Arrays;

public class Field extends PageContent {

    public ArrayList<AvailableValues> availableValues;
    public String datatype;
    public boolean readOnly;
    public String label;
    public boolean visible;
    public boolean disabled;
    public boolean required;
    public String tooltip;
    public String inputType;
    /**
     * Stays null for read-only fields and until decideExpectedInputType runs; toString omits it
     * while it is null.
     */
    public ExpectedInputType expectedInputType;

    public Field() {
        // Starts as an empty string so isFieldHidden can call equalsIgnoreCase before any parsing.
        setInputType("");
    }

    public void parseComponentProps(){
        if(componentProps != null){
            parseAvailableValues();
            parseComponentPropsLabel();
            parseComponentPropsTooltip();
            parseComponentPropsReadOnly();
            parseComponentPropsDisabled();
            parseComponentPropsRequired();
            parseComponentPropsVisible();
            parseComponentPropsInputType();
        }
    }

    public void decideExpectedInputType(){
        // Read-only fields are skipped, so expectedInputType keeps its prior value, which is null
        // on a fresh Field.
        if(!readOnly){
            // Boolean and yes/no datatypes take precedence over available values, so a YESNO field
            // that also has options still maps to YESNO_BUTTON.
            if(getDatatypeAsEnum() == Datatype.BOOLEAN || getDatatypeAsEnum() == Datatype.YESNO){
                expectedInputType = ExpectedInputType.YESNO_BUTTON;
            }
            else if(availableValues != null && !availableValues.isEmpty()){
                expectedInputType = ExpectedInputType.AVAILABLE_VALUE;
            }
            else{
                // The datatype enum and the field id are passed to RandomDataGenerator, which
                // makes the choice.
                expectedInputType = RandomDataGenerator.chooseExpectedInputType(getDatatypeAsEnum(), id);
            }
        }
    }

    private void parseAvailableValues() {
        String availableValuesKey = MetadataJsonKeys.AVAILABLE_VALUES.getKey();
        if (componentProps.has(availableValuesKey)) {
            // Each parse replaces any earlier list with a fresh one. Entries whose visible flag is
            // false are left out, so the list can end up empty.
            availableValues = new ArrayList<>();
            for(JsonElement availableValue: componentProps.getAsJsonArray(availableValuesKey)){
                var value = new AvailableValues(availableValue.getAsJsonObject());
                if (value.isVisible()) {
                    availableValues.add(value);
                }
            }
        }
    }

    private void parseComponentPropsLabel(){
        String labelKey = MetadataJsonKeys.LABEL.getKey();
        String defaultMessageKey = MetadataJsonKeys.DEFAULT_MESSAGE.getKey();
        if(componentProps.has(labelKey)){
            // The label may be an object holding a defaultMessage string or a plain string.
            if(componentProps.get(labelKey).isJsonObject()){
                label = componentProps.get(labelKey).getAsJsonObject().get(defaultMessageKey).getAsString();
            }
            else{
                label = componentProps.get(labelKey).getAsString();
            }
        }
    }

    private void parseComponentPropsTooltip(){
        String tooltipKey = MetadataJsonKeys.TOOLTIP.getKey();
        if(componentProps.has(tooltipKey)){
            if(componentProps.get(tooltipKey).isJsonObject()){
                // Object-form tooltips hold the message two levels down, under text and then
                // defaultMessage.
                tooltip = componentProps.get(tooltipKey).getAsJsonObject().get("text").getAsJsonObject().get("defaultMessage").getAsString();
            }
            else{
                tooltip = componentProps.get(tooltipKey).getAsString();
            }
        }
    }

    private void parseComponentPropsReadOnly(){
        String readOnlyKey = MetadataJsonKeys.READ_ONLY.getKey();
        // Like the other boolean flags, readOnly keeps its previous value, false by default, when
        // the key is absent.
        if(componentProps.has(readOnlyKey)){
            readOnly = componentProps.get(readOnlyKey).getAsBoolean();
        }
    }

    private void parseComponentPropsDisabled(){
        String disabledKey = MetadataJsonKeys.DISABLED.getKey();
        if(componentProps.has(disabledKey)){
            disabled = componentProps.get(disabledKey).getAsBoolean();
        }
    }

    private void parseComponentPropsRequired(){
        String requiredKey = MetadataJsonKeys.REQUIRED.getKey();
        if(componentProps.has(requiredKey)){
            required = componentProps.get(requiredKey).getAsBoolean();
        }
    }

    private void parseComponentPropsVisible(){
        String visibleKey = MetadataJsonKeys.VISIBLE.getKey();
        if(componentProps.has(visibleKey)){
            visible = componentProps.get(visibleKey).getAsBoolean();
        }
    }

    private void parseComponentPropsInputType(){
        String inputTypeKey = "inputType";
        if(componentProps.has(inputTypeKey)){
            inputType = componentProps.get(inputTypeKey).getAsString();
        }
        else{
            inputType = "";
        }
    }

    public boolean isFieldHidden(){
        // The comparison ignores case, so "hidden" and "HIDDEN" both count.
        return getInputType().equalsIgnoreCase("Hidden");
    }

    public boolean isReadOnly(){
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Datatype getDatatypeAsEnum(){
        return Datatype.fromString(getDatatype());
    }

    public String getDatatype() {
        return datatype != null ? datatype : "null";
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

    public String getTestIdForSelector(){
        // Prefers an explicit testId in componentProps; otherwise it uses the page id from the
        // inherited getPageIdForSelectorStatement.
        return componentProps != null && componentProps.has("testId") ? componentProps.get("testId").getAsString() : getPageIdForSelectorStatement();
    }

    public String generateSelectorStatement(){
        // Read-only fields are selected by element id and editable ones by the data-testid of an
        // input; for example, testId "name" gives Selector('input[data-testid=name]').
        return isReadOnly() ? String.format("Selector('#%s')", getPageIdForSelectorStatement()) : String.format("Selector('input[data-testid=%s]')", getTestIdForSelector());
    }

    @Override
    public String toString() {
        // Appends indented lines after the parent's text; label and tooltip print as "null" when
        // absent.
        var toReturn = super.toString();

        toReturn += System.lineSeparator() + "\t\tDatatype: " + datatype;
        toReturn += System.lineSeparator() + "\t\treadOnly: " + readOnly;
        toReturn += System.lineSeparator() + "\t\tlabel: " + label;
        toReturn += System.lineSeparator() + "\t\tvisible: " + visible;
        toReturn += System.lineSeparator() + "\t\tdisabled: " + disabled;
        toReturn += System.lineSeparator() + "\t\ttooltip: " + tooltip;
        toReturn += System.lineSeparator() + "\t\trequired: " + required;

        toReturn += availableValuesToString();
        toReturn += randomDataToString();
        return toReturn;
    }

    private String randomDataToString(){
        var toReturn = "";
        if(expectedInputType != null){
            toReturn += System.lineSeparator() + "\t\tExpected data type: "+ expectedInputType;
        }
        return toReturn;
    }

    private String availableValuesToString(){
        var toReturn = new StringBuilder();
        // The header is printed whenever the list exists, so an empty list yields only the header
        // line.
        if(availableValues != null){
            toReturn.append(System.lineSeparator()).append("\t\tAvailable Values:");
            for (AvailableValues availableValue : availableValues) {
                toReturn.append(availableValue.toString());
            }
        }

        return toReturn.toString();
    }

    @Override
    public String generateSeleniumSelector() {
        return "@FindBy ( css = \"" + getTagType()+ "[id ='" + id +"']\")";
    }

    private String getTagType(){
        // Falls back to the component name only when the datatype field is null; the "null" string
        // fallback of getDatatype is not used here.
        String tag = component;
        if(datatype != null){
            tag = datatype;
        }
        return tag;
    }

    public boolean hasClickMethod(){
        // Only BUTTON counts as clickable.
        Datatype[] clickableDataTypes = {Datatype.BUTTON};
        return Arrays.asList(clickableDataTypes).contains(getDatatypeAsEnum());
    }

    public boolean isToggleSwitch(){
        return isDatatypeOfType(Datatype.TOGGLESWITCH);
    }

    public boolean isYesNoButton(){
        return isDatatypeOfType(Datatype.YESNO);
    }

    public boolean isBooleanButton(){
        return isDatatypeOfType(Datatype.BOOLEAN);
    }

    public boolean isCurrency(){
        return isDatatypeOfType(Datatype.CURRENCY);
    }

    public boolean isCheckbox(){
        return isDatatypeOfType(Datatype.CHECKBOX);
    }

    public boolean isDatatypeOfType(Datatype type){
        return getDatatypeAsEnum() == type;
    }

    public boolean isListView(){
        return isDatatypeOfType(Datatype.LIST_VIEW);
    }

    public boolean isTextInput(){
        // DATE and NUMBER are grouped with TEXT and STRING here.
        Datatype[] textInputDataTypes = {Datatype.TEXT,Datatype.STRING,Datatype.DATE,Datatype.NUMBER};
        return Arrays.asList(textInputDataTypes).contains(getDatatypeAsEnum());
    }

    public boolean isSelectInput(){
        return isDatatypeOfType(Datatype.SELECT);
    }

    @Override
    public boolean isInputElement(){
        boolean isInputElement = false;
        // CURRENCY and LIST_VIEW are not part of this check, so fields of those datatypes return
        // false.
        if(
                isYesNoButton() ||
                        isBooleanButton() ||
                        isSelectInput() ||
                        isTextInput() ||
                        isToggleSwitch() ||
                        isCheckbox()
        ){
            isInputElement = true;
        }
        return isInputElement;
    }


}

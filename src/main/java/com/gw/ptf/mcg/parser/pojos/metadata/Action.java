/*
 * Models a clickable page element whose settings come from the inherited componentProps JSON.
 * parseComponentProps copies className, fullWidth, icon and onClick out of that object, then
 * writes a datatype entry holding the button value back into it. getDatatype later reads that
 * entry, so parsing must run before it whenever componentProps is present.
 * generateSeleniumSelector builds a css @FindBy string from the tag type and the id.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonObject;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;

public class Action extends PageContent{

    public String datatype;
    public String className;
    public Boolean fullWidth;
    public String icon;
    public JsonObject onClick;

    public Action(){
    }

    public void parseComponentProps() {
        if(componentProps != null){
            parseComponentPropClassName();
            parseComponentPropFullWidth();
            parseComponentPropIcon();
            parseComponentPropOnClick();
            // Runs last and overwrites any datatype already in componentProps, because
            // JsonObject.addProperty replaces an existing key.
            addDataTypeButton();
        }
    }

    private void addDataTypeButton(){
        componentProps.addProperty("datatype", Datatype.BUTTON.valueInMetadata);
    }

    private void parseComponentPropClassName(){
        String classNameKey = MetadataJsonKeys.CLASS_NAME.getKey();
        if(componentProps.has(classNameKey)){
            className = componentProps.get(classNameKey).getAsString();
        }
    }

    private void parseComponentPropFullWidth(){
        String fullWidthKey = MetadataJsonKeys.FULL_WIDTH.getKey();
        if(componentProps.has(fullWidthKey)){
            fullWidth = componentProps.get(fullWidthKey).getAsBoolean();
        }
    }

    private void parseComponentPropIcon(){
        String iconKey = MetadataJsonKeys.ICON.getKey();
        if(componentProps.has(iconKey)){
            icon = componentProps.get(iconKey).getAsString();
        }
    }

    private void parseComponentPropOnClick(){
        String onClickKey = MetadataJsonKeys.ON_CLICK.getKey();
        if(componentProps.has(onClickKey)){
            // A non-object onClick, such as a plain string, is wrapped in a new object under the
            // same key, so onClick always ends up as a JsonObject.
            if(!componentProps.get(onClickKey).isJsonObject()) {
                onClick = new JsonObject();
                onClick.add(onClickKey, componentProps.get(onClickKey));
            }
            else{
                onClick = componentProps.get(onClickKey).getAsJsonObject();
            }
        }
    }

    public String getDatatype() {
        return componentProps != null ? componentProps.get("datatype").getAsString() : Datatype.BUTTON.valueInMetadata;
    }

    public Datatype getDatatypeAsEnum(){
        return Datatype.fromString(getDatatype());
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    @Override
    public String generateSeleniumSelector() {
        return "@FindBy ( css = \"" + getTagType()+ "[id ='" + id +"']\")";
    }

    /**
     * Reads the datatype field set through setDatatype, not the componentProps entry, and falls
     * back to the component name when that field is null.
     */
    private String getTagType(){
        String tag = component;
        if(datatype != null){
            tag = datatype;
        }
        return tag;
    }

}

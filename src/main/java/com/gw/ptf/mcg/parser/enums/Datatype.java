package com.gw.ptf.mcg.parser.enums;

import com.elnovio.components.Button;
import com.elnovio.components.CheckBox;
import com.elnovio.components.Select;
import com.elnovio.components.TextInput;
import com.elnovio.components.ToggleSwitch;
import com.elnovio.components.iterator.GwSimpleListView;
import com.elnovio.selenium.WebComponent;

/**
 * A class that represents the different content types that might come up in the metadata
 * This class deals with grabing the string value from the JSON blob to a more defined Enum
 * Each case of this Enum Also stores an Object from Jutro such as a TextInput
 */
public enum Datatype {
    /**
     * Both UNKNOWN and GENERIC carry "null". Because UNKNOWN comes first, fromString returns it
     * for the text "null", so GENERIC is reached only as the fallback.
     */
    UNKNOWN("null", WebComponent.class),
    STRING("string", TextInput.class),
    NUMBER("number", TextInput.class),
    TEXT("text", TextInput.class),
    DATE("date", TextInput.class),
    YESNO("yesno", Button.class),
    BOOLEAN("boolean", Button.class),
    SELECT("select", Select.class),
    CURRENCY("currency", WebComponent.class),
    TOGGLESWITCH("toggleSwitch", ToggleSwitch.class),
    BUTTON("button", Button.class),
    LIST_VIEW("ListViewElement", GwSimpleListView.class),
    CRUMB_ELEMENT("CrumbElement", WebComponent.class),
    CHECKBOX("CheckBoxElement", CheckBox.class),
    GENERIC("null", WebComponent.class);

    public final String valueInMetadata;
    /**
     * This field is not final, so reassigning it changes the class for every user of the constant.
     */
    public Class<?> jutroTestClass;

    Datatype(String valueInMetadata, Class<?> outputClass) {
        this.valueInMetadata = valueInMetadata;
        this.jutroTestClass = outputClass;

    }


    /**
     * returns the correct enum base on the value of the string passed
     * @param value the string version of the enum we want
     * @return the enum we want
     */
    public static Datatype fromString(String value){
        // GENERIC is the result when nothing matches, including a null input, because
        // equalsIgnoreCase(null) is false.
        Datatype matched = GENERIC;
        // The first match in declaration order wins, so the order of constants decides ties.
        for (Datatype datatype : values()) {
            if (datatype.valueInMetadata.equalsIgnoreCase(value)) {
                matched = datatype;
                break;
            }
        }
        return matched;
    }

}

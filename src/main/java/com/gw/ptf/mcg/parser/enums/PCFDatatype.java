package com.gw.ptf.mcg.parser.enums;

import com.elnovio.components.GwButton;
import com.elnovio.components.GwCheckBox;
import com.elnovio.components.GwSelectInput;
import com.elnovio.components.date.GwDateValueInput;
import com.elnovio.components.iterator.GwSimpleListView;
import com.elnovio.components.valuewidgets.GwTextInput;
import com.elnovio.selenium.WebComponent;

/**
 * A class that represents the different content types that might come up in a PCF
 * This class deals with grabing the string value from the PCF to a more defined Enum
 * Each case of this Enum also stores a PTF Java test class and the name of a PCF test class
 */
public enum PCFDatatype {
    /**
     * PCFUNKNOWN is matched only by the literal text "null". A null input falls back to
     * PCFGENERIC.
     */
    PCFUNKNOWN("null", WebComponent.class, "PcfComponent"),
    PCFSTRING("string", GwTextInput.class, "PcfTextInput"),
    PCFNUMBER("number", GwTextInput.class, "PcfTextInput"),
    PCFTEXT("TextInputElement", GwTextInput.class, "PcfTextInput"),
    PCFDATE("DateInputElement", GwDateValueInput.class, "PcfDateValueInput"),
    PCFYESNO("YesNoRadioButtonElement", GwButton.class, "PcfComponent"),
    /**
     * PCFBOOLEAN shares its string with PCFYESNO, which is declared first, so fromString never
     * returns PCFBOOLEAN.
     */
    PCFBOOLEAN("YesNoRadioButtonElement", GwButton.class, "PcfComponent"),
    PCFSELECT("DropdownElement", GwSelectInput.class, "PcfSelectInput"),
    PCFCURRENCY("currency", WebComponent.class, "PcfComponent"),
    PCFTOGGLESWITCH("toggleSwitch", WebComponent.class, "PcfComponent"),
    PCFBUTTON("ButtonElement", GwButton.class, "PcfButton"),
    PCFLIST_VIEW("ListViewElement", GwSimpleListView.class, "PcfListView"),
    PCFCRUMB_ELEMENT("CrumbElement", WebComponent.class, "PcfComponent"),
    PCFCHECKBOX("CheckBoxElement", GwCheckBox.class, "PcfCheckBox"),
    PCFGENERIC("WebComponent", WebComponent.class, "PcfComponent"),
    PCFPICKER("PickerElement", WebComponent.class, "PcfComponent"),
    PCFMENU_ITEM("MenuItem", WebComponent.class, "PcfComponent");

    public final String valueInPcf;
    /**
     * ptfJavaTestClass holds a Class, while pcfTestClass holds only a class name as text. Neither
     * field is final.
     */
    public Class<?> ptfJavaTestClass;
    public String pcfTestClass;

    PCFDatatype(String valueInPcf, Class<?> ptfJavaTestClass, String pcfTestClass) {
        this.valueInPcf = valueInPcf;
        this.ptfJavaTestClass = ptfJavaTestClass;
        this.pcfTestClass = pcfTestClass;


    }


    /**
     * returns the correct enum base on the value of the string passed
     *
     * @param value the string version of the enum we want
     * @return the enum we want
     */
    public static PCFDatatype fromString(String value) {
        // PCFGENERIC is both the fallback for unmatched or null input and the match for
        // "WebComponent".
        PCFDatatype matched = PCFGENERIC;
        for (PCFDatatype datatype : values()) {
            if (datatype.valueInPcf.equalsIgnoreCase(value)) {
                matched = datatype;
                break;
            }
        }
        return matched;
    }

}

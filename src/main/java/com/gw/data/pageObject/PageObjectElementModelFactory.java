/*
 * Maps an element type to the model class that represents it. The first overload builds page-level
 * models; the second builds list view column models that also carry a column name, falling back to
 * the page-level Picker and MenuItem for those two types. Both return null for a type with no
 * case, so callers check the result before adding it.
 */
package com.gw.data.pageObject;

import com.gw.data.pageObject.elementModel.Button;
import com.gw.data.pageObject.elementModel.CheckboxGroup;
import com.gw.data.pageObject.elementModel.CheckboxValue;
import com.gw.data.pageObject.elementModel.Date;
import com.gw.data.pageObject.elementModel.ListViewCheckboxGroup;
import com.gw.data.pageObject.elementModel.ListViewCheckboxValue;
import com.gw.data.pageObject.elementModel.ListViewDate;
import com.gw.data.pageObject.elementModel.ListViewRadioButtonValue;
import com.gw.data.pageObject.elementModel.ListViewSelect;
import com.gw.data.pageObject.elementModel.ListViewValue;
import com.gw.data.pageObject.elementModel.ListViewYesNoRadio;
import com.gw.data.pageObject.elementModel.MenuItem;
import com.gw.data.pageObject.elementModel.PageObjectElementModel;
import com.gw.data.pageObject.elementModel.Picker;
import com.gw.data.pageObject.elementModel.RadioButtonValue;
import com.gw.data.pageObject.elementModel.Select;
import com.gw.data.pageObject.elementModel.SelectInput;
import com.gw.data.pageObject.elementModel.Value;
import com.gw.data.pageObject.elementModel.YesNoRadio;
import com.gw.pcfGenerationCore.data.Link;

public class PageObjectElementModelFactory {
    /**
     * Only the static factory methods are offered, so instances cannot be created.
     */
    private PageObjectElementModelFactory() {}

    public static PageObjectElementModel createModel(PageObjectModel.PcfTestElementType elementType,
                                       Link link,
                                       Class<?> pcfClass) {
        PageObjectElementModel model = null;
        // Every enum constant has a case here, so a non-null type always yields a model; a null
        // type makes the switch throw NullPointerException.
        switch (elementType) {
            case PCF_LOCATION:
                model = new Button(link, pcfClass);
                break;
            case DATE_ELEMENT:
                model = new Date(link, pcfClass);
                break;
            case VALUE_ELEMENT:
                model = new Value(link, pcfClass);
                break;
            case SELECT_ELEMENT:
                model = new Select(link, pcfClass);
                break;
            // OPTION_ELEMENT and MULTI_SELECT_ELEMENT share SelectInput, while SELECT_ELEMENT
            // keeps its own Select model.
            case OPTION_ELEMENT:
            case MULTI_SELECT_ELEMENT:
                model = new SelectInput(link, pcfClass);
                break;
            case BOOLEAN_VALUE_ELEMENT:
                model = new YesNoRadio(link, pcfClass);
                break;
            case CHECKBOX_GROUP_ELEMENT:
                model = new CheckboxGroup(link, pcfClass);
                break;
            // Iterator-entry checkboxes get the same model as plain checkbox values.
            case CHECKBOX_VALUE_ELEMENT:
            case ITERATOR_ENTRY_CHECKBOX_ELEMENT:
                model = new CheckboxValue(link, pcfClass);
                break;
            case RADIO_BUTTON_VALUE_ELEMENT:
                model = new RadioButtonValue(link, pcfClass);
                break;
            case PICKER_ELEMENT:
                model = new Picker(link, pcfClass);
                break;
            case MENU_ITEM:
                model = new MenuItem(link, pcfClass);
                break;
        }
        return model;
    }

    /**
     * Builds a column model for a list view; columnName is the entry method name without a leading
     * "get".
     */
    public static PageObjectElementModel createModel(PageObjectModel.PcfTestElementType elementType,
                                       Link link,
                                       String columnName,
                                       Class<?> pcfClass) {
        PageObjectElementModel model = null;
        // PCF_LOCATION has no case here, so a column whose entry method returns PCFLocation gets
        // null, and ListViewFields leaves it out.
        switch (elementType) {
            case DATE_ELEMENT:
                model = new ListViewDate(link, columnName, pcfClass);
                break;
            case VALUE_ELEMENT:
                model = new ListViewValue(link, columnName, pcfClass);
                break;
            // Unlike the page-level overload, all three select-like types share one list view
            // model.
            case SELECT_ELEMENT:
            case OPTION_ELEMENT:
            case MULTI_SELECT_ELEMENT:
                model = new ListViewSelect(link, columnName, pcfClass);
                break;
            case BOOLEAN_VALUE_ELEMENT:
                model = new ListViewYesNoRadio(link, columnName, pcfClass);
                break;
            case CHECKBOX_GROUP_ELEMENT:
                model = new ListViewCheckboxGroup(link, columnName, pcfClass);
                break;
            case CHECKBOX_VALUE_ELEMENT:
            case ITERATOR_ENTRY_CHECKBOX_ELEMENT:
                model = new ListViewCheckboxValue(link, columnName, pcfClass);
                break;
            case RADIO_BUTTON_VALUE_ELEMENT:
                model = new ListViewRadioButtonValue(link, columnName, pcfClass);
                break;
            // These two types ignore columnName and build the same models as the page-level
            // overload.
            case PICKER_ELEMENT:
                model = new Picker(link, pcfClass);
                break;
            case MENU_ITEM:
                model = new MenuItem(link, pcfClass);
                break;
        }
        return model;
    }
}

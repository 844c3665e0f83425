/*
 * Base for read-only value widgets: a plain WebComponent that only adds the GwValueWidget
 * interface and has no behavior of its own.
 */
package com.elnovio.components.valuewidgets;

import com.elnovio.components.interfaces.GwValueWidget;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;

/**
 *
 * Common class for Read only field
 *
 */
public class GwReadOnlyField extends WebComponent implements GwValueWidget {
    public GwReadOnlyField(WebElement webElementDelegate){
        super(webElementDelegate);
    }
}

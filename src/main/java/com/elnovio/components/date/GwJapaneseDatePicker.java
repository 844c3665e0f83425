/*
 * Japanese-calendar picker that adds era and era-year dropdowns to the shared picker, each found
 * by id and set by visible label.
 */
package com.elnovio.components.date;

import com.elnovio.components.GwSelectInput;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwJapaneseDatePicker extends GwAbstractDatePicker {

    public GwJapaneseDatePicker(final WebElement delegate) {
        super(delegate);
    }

    public GwSelectInput getEraSelectInput() {
        return findComponent(GwSelectInput.class, By.id("gw-datePicker--era--select"));
    }

    public void setEra(final String era) {
        getEraSelectInput().clickOptionWithLabel(era);
    }

    public GwSelectInput getEraYearSelectInput() {
        return findComponent(GwSelectInput.class, By.id("gw-datePicker--eraYear--select"));

    }

    public void setEraYear(final String eraYear) {
        getEraYearSelectInput().clickOptionWithLabel(eraYear);
    }

}

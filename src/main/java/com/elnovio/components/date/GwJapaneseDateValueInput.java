package com.elnovio.components.date;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

public class GwJapaneseDateValueInput extends GwDateValueInput {

    public GwJapaneseDateValueInput(final WebElement delegate) {
        super(delegate);
    }

    /** Era prefix input located before the date input when the Japanese imperial calendar is applied. */
    public WebComponent getJicEraInputPrefix() {
        // Matches only an input that has both the era class and the prefix class.
        return findComponent(WebComponent.class, By.cssSelector("input.gw-DateValueWidget--era.gw-input-prefix"));
    }
}

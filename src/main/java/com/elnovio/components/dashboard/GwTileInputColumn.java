/*
 * Tile column whose title is the first-child .gw-LabelWidget element, injected into title through
 * @FindBy and returned as it stands.
 */
package com.elnovio.components.dashboard;

import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwTileInputColumn extends WebComponent {

    @FindBy(css = ".gw-LabelWidget:first-child")
    private WebComponent title;

    public GwTileInputColumn(final WebElement delegate) {
        super(delegate);
    }

    public WebComponent getTitle() {
        return title;
    }
}

/*
 * Tile wrapper with no behaviour of its own beyond typing a WebComponent as a GwTileWidget.
 */
package com.elnovio.components.dashboard;

import com.elnovio.components.interfaces.GwTileWidget;
import com.elnovio.selenium.WebComponent;

import org.openqa.selenium.WebElement;

public class GwTileTemplate extends WebComponent implements GwTileWidget {

    public GwTileTemplate(final WebElement delegate) {
        super(delegate);
    }

}

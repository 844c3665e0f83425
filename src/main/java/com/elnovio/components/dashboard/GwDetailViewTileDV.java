/*
 * Detail-view tile that exposes two lists of GwTileInputColumn filled through @FindBy: one of
 * elements with class gw-InputColumnWidget and one of elements with class
 * gw-TileInputColumnWidget. Both getters return their injected lists unchanged.
 */
package com.elnovio.components.dashboard;

import com.elnovio.components.interfaces.GwBadgeContainer;
import com.elnovio.components.interfaces.GwTileWidget;
import com.elnovio.selenium.WebComponent;

import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwDetailViewTileDV extends WebComponent implements GwTileWidget, GwBadgeContainer {

    @FindBy(className = "gw-InputColumnWidget")
    private List<GwTileInputColumn> inputColumns;

    /**
     * Same element type as inputColumns but matched by a different class name, so an element
     * carrying both classes appears in both lists.
     */
    @FindBy(className = "gw-TileInputColumnWidget")
    private List<GwTileInputColumn> tileInputColumns;

    public GwDetailViewTileDV(final WebElement delegate) {
        super(delegate);
    }

    public List<GwTileInputColumn> getInputColumns() {
        return inputColumns;
    }

    public List<GwTileInputColumn> getTileInputColumns() {
        return tileInputColumns;
    }
}

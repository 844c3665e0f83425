/*
 * Base container that gives subclasses a GwDOM for page-wide elements and a DomFinderAction taken
 * from CommandProvider, and forwards tooltip, help text, body and html lookups to that GwDOM.
 */
package com.elnovio.components;

import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DomFinderAction;
import com.elnovio.ui.ComponentContainer;

public class GwComponentContainer extends ComponentContainer {

    protected final GwDOM coreDomElements = new GwDOM();

    protected final DomFinderAction domFinderAction = CommandProvider.get(DomFinderAction.class);

    public WebComponent getTooltip() {
        return coreDomElements.getTooltip();
    }

    public WebComponent getHelpText() {
        return coreDomElements.getHelpText();
    }

    /**
     * Returns false when getTooltip gives null, before asking whether the tooltip is displayed.
     */
    public boolean isTooltipVisible() {
        return (getTooltip() != null && getTooltip().isDisplayed());
    }

    public WebComponent getGwBody() {
        return coreDomElements.getGwBody();
    }


    public WebComponent getHtmlTag() {
        return coreDomElements.getHtmlTag();
    }
}

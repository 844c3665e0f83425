package com.elnovio.components;

import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.WebComponentFieldDecorator;
import com.elnovio.ui.ComponentContainer;
import com.elnovio.ui.LoadCheck;
import com.elnovio.utils.i18n.Language;
import com.elnovio.utils.i18n.RegionalFormat;

import org.openqa.selenium.By;
import org.openqa.selenium.support.FindBy;
import org.openqa.selenium.support.PageFactory;

/**
 * Selenium access point into portions of the GW PC DOM.
 */
public class GwDOM extends ComponentContainer {

    @FindBy(id = "gw-north-panel")
    private GwNorthPanel northPanel;

    @FindBy(id = "gw-south-panel")
    private GwSouthPanel southPanel;

    @FindBy(id = "gw-west-panel")
    private GwWestPanel westPanel;

    @FindBy(id = "gw-center-panel")
    private WebComponent centerPanel;

    @FindBy(className = "gw-tooltip")
    private WebComponent tooltip;

    @FindBy(id = "gw-helptext")
    private WebComponent helpText;

    /**
     * Marked as the load check for this container.
     */
    @LoadCheck
    @FindBy(id = "gw-body")
    private WebComponent gwBody;

    @FindBy(tagName = "html")
    private WebComponent htmlTag;

    /**
     * Fields resolve through the driver of the current application context, so build a GwDOM after
     * that context exists.
     */
    public GwDOM() {
        PageFactory.initElements(
                new WebComponentFieldDecorator(ExecutionContext.getCurrentApplicationContext().getDriver()), this);
    }

    public GwNorthPanel getNorthPanel() {
        return northPanel;
    }

    public GwSouthPanel getSouthPanel() {
        return southPanel;
    }

    public GwWestPanel getWestPanel() {
        return westPanel;
    }

    /**
     * Returns the center panel, within which the current screen body is displayed.
     *
     * @return The web component for the center panel.
     */
    public WebComponent getCenterPanel() {
        return centerPanel;
    }

    public WebComponent getTooltip() {
        return tooltip;
    }

    public WebComponent getHelpText() {
        return helpText;
    }

    public WebComponent getGwBody() {
        return gwBody;
    }

    public WebComponent getHtmlTag() {
        return htmlTag;
    }

    public WebComponent getTitleBarWidget() {
        // It should be added into DOM because it should just only have one in the entire application.
        return getGwBody().findComponent(WebComponent.class, By.cssSelector("div.gw-TitleBarWidget"));
    }

    public WebComponent getLocationNameElement() {
        // It should be added into DOM because it should just only have one in the entire application.
        return getCenterPanel().findComponent(WebComponent.class, By.cssSelector("div.gw-ScreenWidget"))
                .findComponent(WebComponent.class, By.cssSelector("div.gw-location-name"));
    }

    public WebComponent getGwUtility() {
        // It should be added into DOM because it should just only have one in the entire application.
        return getGwBody().findComponent(WebComponent.class, By.id("gw-Utility"));
    }

    /**
     * Gets the current regional format.
     *
     * @return regional format
     */
    public RegionalFormat getCurrentRegionalFormat() {
        // The value attribute must be a name that RegionalFormat.valueOf accepts. Any other value
        // makes that call fail.
        String locale = getGwUtility().findComponent(WebComponent.class, By.id("gw-locale")).getAttribute("value");
        return RegionalFormat.valueOf(locale);
    }

    /**
     * Gets the current language
     *
     * @return language
     */
    public Language getCurrentLanguage() {
        // Same rule as for the locale: the value must match a name Language.valueOf accepts.
        String language = getGwUtility().findComponent(WebComponent.class, By.id("gw-language")).getAttribute("value");
        return Language.valueOf(language);
    }
}

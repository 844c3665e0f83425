/*
 * Dashboard wrapper that exposes the raw elements with class gw-DashboardColumnWidget, collected
 * into columns through @FindBy. getColumns returns that field as it stands.
 */
package com.elnovio.components.dashboard;

import com.elnovio.selenium.WebComponent;

import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwDashboard extends WebComponent {

    @FindBy(className = "gw-DashboardColumnWidget")
    private List<WebElement> columns;

    public GwDashboard(final WebElement delegate) {
        super(delegate);
    }

    public List<WebElement> getColumns() {
        return columns;
    }
}

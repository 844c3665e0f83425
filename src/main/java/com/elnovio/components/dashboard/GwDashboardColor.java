/*
 * Named dashboard colours, each parsed once at enum initialisation from an rgba string into a
 * Selenium Color, for example to compare against GwBadge.getColor.
 */
package com.elnovio.components.dashboard;

import org.openqa.selenium.support.Color;

public enum GwDashboardColor {
    Platinum("rgba(119, 130, 145, 1)"),
    Gold("rgba(242, 166, 41, 1)"),
    Silver("rgba(175, 182, 190, 1)"),
    Alert("rgba(219, 83, 69, 1)"),
    Info("rgba(100, 144, 162, 1)"),
    Red("rgba(219, 83, 69, 1)"),
    Green("rgba(132, 182, 77, 1)"),
    Grey("rgba(115, 115, 115, 1)");

    /**
     * Alert and Red hold equal colours, so a colour alone cannot tell these two constants apart.
     */
    private Color color;

    GwDashboardColor(String encoded) {
        this.color = Color.fromString(encoded);
    }

    public Color asColor() {
        return color;
    }
}

/*
 * Gives widgets default badge accessors: each method looks the badge up anew through findComponent
 * with one shared locator, then reads its existence, colour or text.
 */
package com.elnovio.components.interfaces;

import com.elnovio.components.dashboard.GwBadge;

import org.openqa.selenium.By;
import org.openqa.selenium.support.Color;

public interface GwBadgeContainer extends GwBaseWidget {

    /**
     * Matches only the div inside a badge widget without the gw-placeholder class, so a
     * placeholder badge is never selected.
     */
    By BADGE_LOCATOR = By.cssSelector(".gw-BadgeWidget:not(.gw-placeholder) div");

    /**
     * @return the widget's {@link GwBadge}
     */
    default GwBadge getBadge() {
        return findComponent(GwBadge.class, BADGE_LOCATOR);
    }

    default boolean hasBadge() {
        return getBadge().exists();
    }

    default Color getBadgeColor() {
        return getBadge().getColor();
    }

    default String getBadgeText() {
        return getBadge().getText();
    }

}

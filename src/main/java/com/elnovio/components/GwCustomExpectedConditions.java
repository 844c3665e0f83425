package com.elnovio.components;

import com.elnovio.selenium.WebComponent;

import java.util.function.Function;

import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebDriver;

/**
 * The object contains custom {@link org.openqa.selenium.support.ui.ExpectedConditions}.
 */
public class GwCustomExpectedConditions {

    /**
     * Guards every script so pages without the gw test hooks give null or false instead of a
     * script error.
     */
    private static final String GLOBALS_DEFINED_CHECK_JS = "typeof gw !== 'undefined' && typeof gw.globals !== 'undefined' && typeof gw.globals.gwTest !== 'undefined'";
    private static final String PREPARE_UI_READY_JS = "return (" + GLOBALS_DEFINED_CHECK_JS
            + ") ? gw.globals.gwTest.prepareForUiReady() : null";
    private static final String IS_UI_READY_JS = "return " + GLOBALS_DEFINED_CHECK_JS
            + " && gw.globals.gwTest.isUiReady(arguments[0])";

    /**
     * Determine whether the client test hooks report the UI as ready. The count returned by preparing for UI readiness is passed on to the readiness check.
     */
    public static Function<WebDriver, Boolean> uiIsReady() {
        return driver -> {
            // Selenium returns whole JavaScript numbers as Long. The value is null when the hooks
            // are absent.
            Long globalCount = (Long) ((JavascriptExecutor) driver).executeScript(PREPARE_UI_READY_JS);
            // The count from the prepare step becomes arguments[0] here. Without the hooks this
            // yields false, so a wait keeps polling until it times out.
            return (Boolean) ((JavascriptExecutor) driver).executeScript(IS_UI_READY_JS, globalCount);
        };
    }

    /**
     * Determine whether the scrolling of the menu is completed, a.k.a, no more click is allowed. Scrolling is considered complete when the attribute
     * "aria-disabled" of the scrolling arrow is "true".
     *
     * @param scrollingArrow the scrolling arrow of the sub-menu
     */
    public static Function<WebDriver, Boolean> menuScrollingCompletes(final WebComponent scrollingArrow) {
        // Only the exact string "true" counts. A missing attribute reads as not complete.
        return driver -> "true".equals(scrollingArrow.getAttribute("aria-disabled"));
    }

    /**
     * Determine whether the tooltip is visible.
     */
    public static Function<WebDriver, Boolean> tooltipIsVisible() {
        // A new container on each poll makes every check look up the tooltip again.
        return driver -> new GwComponentContainer().isTooltipVisible();
    }
}

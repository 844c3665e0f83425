/*
 * Blocks test code until the page reports itself ready, and reads the regional format the current
 * page is showing.
 */
package com.elnovio.utils;

import com.elnovio.components.GwCustomExpectedConditions;
import com.elnovio.components.GwDOM;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.utils.i18n.RegionalFormat;

import org.openqa.selenium.JavascriptException;

public final class GwUiUtil {

    private GwUiUtil() {
    }

    public static void waitUntilUiIsReady() {
        CommandProvider.get(DriverWait.class)
                .ignoring(JavascriptException.class)
                .waitUntil(GwCustomExpectedConditions.uiIsReady());
    }

    /**
     * Applies customTimeOut for this one wait, then resets the timeout so later waits use the
     * default again.
     */
    public static void waitUntilUiIsReady(long customTimeOut) {
        CommandProvider.get(DriverWait.class)
                .ignoring(JavascriptException.class)
                .setCustomWaitTimeout(customTimeOut)
                .waitUntil(GwCustomExpectedConditions.uiIsReady());
        CommandProvider.get(DriverWait.class).resetWaitTimeout();
    }

    public static RegionalFormat getCurrentRegionalFormatSetting() {
        GwDOM gwDomForCurrentPage = new GwDOM();
        return gwDomForCurrentPage.getCurrentRegionalFormat();
    }
}

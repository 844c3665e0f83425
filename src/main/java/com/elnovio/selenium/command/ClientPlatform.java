package com.elnovio.selenium.command;

import com.elnovio.application.ApplicationContext;
import com.elnovio.execution.ExecutionContext;

import org.openqa.selenium.HasCapabilities;
import org.openqa.selenium.Keys;
import org.openqa.selenium.Platform;
import org.openqa.selenium.WebDriver;

/**
 * The platform the browser runs on, for the keys whose meaning depends on it.
 */
public enum ClientPlatform {

    MAC(Keys.COMMAND),
    OTHER(Keys.CONTROL);

    private final Keys ctrlKeys;

    ClientPlatform(Keys ctrlKeys) {
        this.ctrlKeys = ctrlKeys;
    }

    /**
     * The platform of the browser of the current application, as its driver reports it; the platform of this JVM when
     * there is no current application or its driver does not tell.
     */
    public static ClientPlatform get() {
        Platform platform = getDriverPlatform();
        if (platform == null || platform == Platform.ANY) {
            platform = Platform.getCurrent();
        }
        return platform.is(Platform.MAC) ? MAC : OTHER;
    }

    /**
     * The key that the platform's shortcuts (select all, copy, paste...) use: COMMAND on Mac, CONTROL elsewhere.
     */
    public Keys getCtrlKeys() {
        return ctrlKeys;
    }

    private static Platform getDriverPlatform() {
        ApplicationContext context = ExecutionContext.getCurrentApplicationContext();
        WebDriver driver = context != null ? context.getDriver() : null;
        if (driver instanceof HasCapabilities) {
            return ((HasCapabilities) driver).getCapabilities().getPlatform();
        }
        return null;
    }
}

/*
 * Builds application contexts. One path starts a new browser driver from the configured browser
 * and execution type, records the context at tab index 0 and loads its URL. The other path reuses
 * the current application's driver, optionally opens the URL in a new tab, and registers the
 * context in ExecutionContext right away. Both return a single-entry map keyed by the application
 * name.
 */
package com.elnovio.execution;

import com.elnovio.application.ApplicationContext;
import com.elnovio.config.PTFConfigReader;
import com.elnovio.selenium.DriverUtil;
import com.elnovio.selenium.WebDriverProvider;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.JavaScriptAction;

import java.util.HashMap;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebDriver;

public class ExecutionInitializer {

    private static final Logger LOGGER = LogManager.getLogger(ExecutionInitializer.class);

    public static HashMap<String, ApplicationContext> initializeApplicationContext(String applicationToTest, String appURL) {
        LOGGER.info("Initializing application... " + applicationToTest);
        HashMap<String, ApplicationContext> applicationsUnderTest = new HashMap<>();

        WebDriver driver = new WebDriverProvider(PTFConfigReader.getBrowser(), PTFConfigReader.getExecutionType()).get();

        ApplicationContext applicationContext = new ApplicationContext(applicationToTest, appURL, 0, driver);

        applicationsUnderTest.put(applicationToTest, applicationContext);

        // Navigation happens after the context exists and uses the URL stored in it.
        driver.get(applicationContext.getApplicationURL());

        return applicationsUnderTest;
    }

    /**
     * The current application context must already exist, because its driver is reused. With a
     * null URL no tab is opened, and the context points at the last tab already open.
     */
    public static HashMap<String, ApplicationContext> initializeApplicationTabContext(String applicationToTest, @Nullable String appURL) {
        if (appURL != null) {
            // escape the URL so it stays inside the JavaScript string literal
            String escapedURL = appURL.replace("\\", "\\\\").replace("'", "\\'");
            CommandProvider
                    .get(JavaScriptAction.class)
                    .execute("window.open('" + escapedURL +"','_blank')");
        }

        // Assumes the newest tab is last. With two tabs open after window.open, the count is 2 and
        // the index is 1.
        ApplicationContext applicationContext = new ApplicationContext(applicationToTest, appURL,
                DriverUtil.getOpenTabCount() - 1, ExecutionContext.getDriverForCurrentAppContext());

        // Unlike initializeApplicationContext, this path also writes the context into the shared
        // map immediately.
        ExecutionContext.updateApplicationsUnderTest(applicationToTest, applicationContext);

        HashMap<String, ApplicationContext> applicationsUnderTest = new HashMap<>();

        applicationsUnderTest.put(applicationToTest, applicationContext);

        return applicationsUnderTest;
    }
}

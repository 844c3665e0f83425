/*
 * Keeps process-wide state in static fields: application contexts keyed by name, the current
 * application name, and a singleton created by initialize. Only get() checks that the singleton
 * exists. The static map accessors work before initialize and after cleanup. Changing the current
 * application goes through the instance, which notifies its ApplicationListener before storing the
 * new name.
 */
package com.elnovio.execution;

import com.elnovio.application.ApplicationContext;
import com.elnovio.application.ApplicationListener;

import java.util.HashMap;
import java.util.Observable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.openqa.selenium.WebDriver;

/**
 * Holds:
 * - ApplicationContext per application under test
 * - name of the current application
 */
public class ExecutionContext extends Observable {

    private static ExecutionContext instance;
    private static String currentApplication;
    private static final Logger LOGGER = LogManager.getLogger(ExecutionContext.class);
    private static HashMap<String, ApplicationContext> applicationsUnderTest = new HashMap<>();

    private ExecutionContext(HashMap<String, ApplicationContext> applicationsUnderTest) {
        // Merges rather than replaces. The existing map is copied and the new entries are added,
        // so existing {A} plus {B} gives {A, B}, and a repeated name takes the new context.
        HashMap<String, ApplicationContext> tempMap = new HashMap<>(ExecutionContext.applicationsUnderTest);
        tempMap.putAll(applicationsUnderTest);
        ExecutionContext.applicationsUnderTest = tempMap;

        // Each initialize creates a new instance with its own listener, and the previous instance
        // is dropped.
        addObserver(new ApplicationListener());
    }

    private static void stopWebDrivers() {
        applicationsUnderTest
                .values()
                .forEach(applicationContext -> applicationContext.getDriver().quit());
    }

    public static void initialize(HashMap<String, ApplicationContext> applicationsUnderTest) {
        instance = new ExecutionContext(applicationsUnderTest);
    }

    public static WebDriver getDriverForCurrentAppContext() {
        return getCurrentApplicationContext()
                .getDriver();
    }

    /**
     * The drivers are quit before the map is cleared, because stopWebDrivers reads them from that
     * map.
     */
    public static void cleanup() {
        stopWebDrivers();
        instance = null;
        currentApplication = null;
        applicationsUnderTest.clear();
    }

    /**
     * Throws when initialize was never called or cleanup has run since.
     */
    public static ExecutionContext get() {
        if (!isInitialized())
            throw new ExecutionInitializationException(
                    "ExecutionContext.get()",
                    "Execution context was accessed but it has not been initialized.");

        return instance;
    }

    public static HashMap<String, ApplicationContext> getApplicationsUnderTest() {
        return applicationsUnderTest;
    }

    /**
     * Returns null when no context is stored under the current name, for example before any
     * application is set.
     */
    public static ApplicationContext getCurrentApplicationContext() {
        return getApplicationsUnderTest()
                .get(currentApplication);
    }

    /**
     * Any exception, such as a missing context, is logged as a warning and turns into a null
     * result.
     */
    public static String getCurrentApplication() {
        try {
            return getCurrentApplicationContext().getApplication();
        } catch (Exception ex) {
            LOGGER.warn("No current application has been set");
            return null;
        }
    }

    /**
     * Observers are notified only when the name actually changes. They receive the new name while
     * the field still holds the old one. setChanged is required, or Observable skips the
     * notification.
     */
    public void setCurrentApplication(String application) {
        if (currentApplication == null || !currentApplication.equals(application)) {
            setChanged();
            notifyObservers(application);
            currentApplication = application;
        }
    }

    /**
     * Adds or replaces an entry without requiring initialize.
     */
    public static void updateApplicationsUnderTest(String application, ApplicationContext applicationContext) {
        applicationsUnderTest
                .put(application, applicationContext);
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}

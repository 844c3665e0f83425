package com.elnovio.test;

import com.elnovio.config.PTFConfigReader;
import com.elnovio.cucumberHelpers.BaseStep;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializer;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;

import java.nio.file.Paths;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;

/**
 * Starts the runtime on a login page, logs in through {@link Login} and prints where it landed.
 * The URL is the first argument; without one, the stand-in login page stubs/web/login.html (run from the repository
 * root).
 */
public class TestMain {
    private static final String APP = "app";

    public static void main(String[] args) {
        String url = args.length > 0 ? args[0] : Paths.get("stubs/web/login.html").toUri().toString();
        PTFConfigReader.initialize("default");
        // Set after the default config is read and before the execution context is created.
        PTFConfigReader.setConfigProperty("ptf_headlessExecutionEnabled", true);
        ExecutionContext.initialize(ExecutionInitializer.initializeApplicationContext(APP, url));
        try {
            // Must come before onContainer, because the container's constructor takes the driver
            // of the current application context.
            ExecutionContext.get().setCurrentApplication(APP);
            BaseStep.onContainer(Login.class).login();
            // Login counts as done only once the username field is no longer visible.
            CommandProvider.get(DriverWait.class).waitUntil(ExpectedConditions.invisibilityOfElementLocated(
                    By.name("Login-LoginScreen-LoginDV-username")));
            WebDriver driver = ExecutionContext.getDriverForCurrentAppContext();
            System.out.println("Logged in: " + driver.getTitle() + " " + driver.getCurrentUrl());
        } finally {
            // Runs even when login or the wait throws.
            ExecutionContext.cleanup();
        }
    }
}

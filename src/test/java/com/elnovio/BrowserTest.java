package com.elnovio;

import com.elnovio.config.PTFConfigReader;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializer;

import java.nio.file.Paths;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.WebDriver;

/**
 * Base of the browser tests: one headless Chromium context per test class, started as TestMain starts it,
 * on the fixture pages under src/test/resources/web (they load the Guidewire client stand-in from stubs/web).
 */
public abstract class BrowserTest {

    protected static final String APP = "app";

    @BeforeAll
    static void startContext() {
        // Reset first so that config left over from another test class, ConfigTest for example,
        // does not carry into this one.
        PTFConfigReader.resetConfigReader();
        PTFConfigReader.initialize("default");
        PTFConfigReader.setConfigProperty("ptf_headlessExecutionEnabled", true);
        // A short driver wait keeps lookups of elements the tests expect to be absent from
        // stalling the run.
        PTFConfigReader.setConfigProperty("ptf_driverWaitTimeout", 3);
        ExecutionContext.initialize(ExecutionInitializer.initializeApplicationContext(APP, "about:blank"));
        // driver() finds its driver through the current application, so this must follow
        // initialize and use the same name, APP.
        ExecutionContext.get().setCurrentApplication(APP);
    }

    @AfterAll
    static void stopContext() {
        ExecutionContext.cleanup();
    }

    protected static WebDriver driver() {
        return ExecutionContext.getDriverForCurrentAppContext();
    }

    /** Opens a fixture page of src/test/resources/web. */
    protected static void open(String fixture) {
        driver().get(fixtureUrl(fixture));
    }

    protected static String fixtureUrl(String fixture) {
        // The relative path resolves against the working directory, so the tests must run from the
        // project root. For example, "form.html" becomes a file: URI ending in
        // src/test/resources/web/form.html.
        return Paths.get("src/test/resources/web", fixture).toUri().toString();
    }
}

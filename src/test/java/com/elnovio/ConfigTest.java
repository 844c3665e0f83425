package com.elnovio;

import static com.elnovio.config.PTFConfigReader.getConfigProperty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.config.IPTFConfig;
import com.elnovio.config.PTFConfigReader;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializer;
import com.elnovio.selenium.Browser;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.JavascriptExecutor;

class ConfigTest {

    public static class BaseConfig implements IPTFConfig {
        @Override
        public Integer ptf_driverWaitTimeout() {
            return 7;
        }

        @Override
        public Map<String, Object> readProperties() {
            return Map.of("ptf_headlessExecutionEnabled", true, "ptf_browserType", "firefox",
                    "comment_browserType", "firefox where it is installed");
        }
    }

    /** Inherits readProperties. */
    public static class ProjectConfig extends BaseConfig {
        @Override
        public String ptf_screenshotFolder() {
            return "/shots/";
        }
    }

    @BeforeEach
    @AfterEach
    void reset() {
        PTFConfigReader.resetConfigReader();
        System.clearProperty("ptf_browserType");
        System.clearProperty("ptf_driverWaitTimeout");
    }

    @Test
    void aConfigClassAndSystemPropertiesConfigureTheBrowserStarted() {
        System.setProperty("ptf_browserType", "chrome");
        PTFConfigReader.initialize(ProjectConfig.class.getName());
        assertEquals(Browser.CHROME, PTFConfigReader.getBrowser());
        assertTrue(PTFConfigReader.isHeadlessModeEnabled());
        ExecutionContext.initialize(ExecutionInitializer.initializeApplicationContext("app", "about:blank"));
        try {
            Object agent = ((JavascriptExecutor) ExecutionContext.getApplicationsUnderTest().get("app").getDriver())
                    .executeScript("return navigator.userAgent");
            assertTrue(agent.toString().contains("HeadlessChrome"), agent.toString());
        } finally {
            ExecutionContext.cleanup();
        }
    }

    @Test
    void eachLayerOverridesTheOneBeforeOnce() {
        System.setProperty("ptf_driverWaitTimeout", "5");
        PTFConfigReader.initialize(ProjectConfig.class.getName());
        assertEquals("local", PTFConfigReader.getExecutionType());              // IPTFConfig default
        assertEquals("/shots/", getConfigProperty("ptf_screenshotFolder"));     // default overridden by the class
        assertEquals("firefox", PTFConfigReader.getBrowserTypeString());        // inherited readProperties
        assertEquals(5, PTFConfigReader.getDriverWaitTimeout());                // system property over the class's 7
        assertNull(getConfigProperty("comment_browserType"));

        System.setProperty("ptf_browserType", "edge");
        PTFConfigReader.initialize("default");
        assertEquals("firefox", PTFConfigReader.getBrowserTypeString());
    }

    @Test
    void valuesAreReadAsTheTypeAsked() {
        PTFConfigReader.initialize("default");
        assertFalse(PTFConfigReader.isHeadlessModeEnabled());
        assertNull(PTFConfigReader.isTabWindowHandlerModeEnabled());

        PTFConfigReader.injectTestProperties(Map.of("ptf_headlessExecutionEnabled", true, "ptf_tabMode", "TRUE",
                "ptf_flag", "maybe"));
        assertEquals("true", getConfigProperty("ptf_headlessExecutionEnabled"));
        assertTrue(PTFConfigReader.isHeadlessModeEnabled());
        assertTrue(PTFConfigReader.isTabWindowHandlerModeEnabled());
        assertEquals("10", getConfigProperty("ptf_driverWaitTimeout"));
        assertEquals(10L, getConfigProperty("ptf_driverWaitTimeout", Long.class));
        assertThrows(RuntimeException.class, () -> getConfigProperty("ptf_flag", Boolean.class));
    }

    @Test
    void unknownNamesAreRefused() {
        PTFConfigReader.initialize("default");
        PTFConfigReader.setConfigProperty("ptf_browserType", "netscape");
        assertTrue(assertThrows(RuntimeException.class, PTFConfigReader::getBrowser).getMessage().contains("netscape"));

        PTFConfigReader.resetConfigReader();
        assertThrows(RuntimeException.class, () -> PTFConfigReader.initialize("configs.NoSuchConfig"));
    }
}

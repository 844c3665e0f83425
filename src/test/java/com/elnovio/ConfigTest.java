/*
 * Tests how PTFConfigReader layers its settings, converts values and refuses unknown names.
 * ProjectConfig overrides two IPTFConfig methods and adds entries through readProperties,
 * including a "comment_" key. The first test shows which layer wins: the interface default, then
 * the class, then system properties. The reader and the system properties are global to the JVM,
 * so each test starts and ends with a reset.
 */
package com.elnovio;

import static com.elnovio.config.PTFConfigReader.getConfigProperty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elnovio.config.IPTFConfig;
import com.elnovio.config.PTFConfigReader;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {

    public static class ProjectConfig implements IPTFConfig {
        @Override
        public Integer ptf_driverWaitTimeout() {
            return 7;
        }

        @Override
        public String ptf_screenshotFolder() {
            return "/shots/";
        }

        @Override
        public Map<String, Object> readProperties() {
            return new HashMap<>(Map.of("ptf_headlessExecutionEnabled", true, "ptf_browserType", "firefox",
                    "comment_browserType", "firefox where it is installed"));
        }
    }

    /**
     * Resetting both before and after keeps one test's reader state and system properties from
     * reaching the next test or class.
     */
    @BeforeEach
    @AfterEach
    void reset() {
        PTFConfigReader.resetConfigReader();
        System.clearProperty("ptf_browserType");
        System.clearProperty("ptf_driverWaitTimeout");
    }

    @Test
    void eachLayerOverridesTheOneBeforeOnce() {
        // This must be set before initialize, because the value is only seen when the layers are
        // read.
        System.setProperty("ptf_driverWaitTimeout", "5");
        PTFConfigReader.initialize(ProjectConfig.class.getName());
        assertEquals("local", PTFConfigReader.getExecutionType());              // IPTFConfig default
        assertEquals("/shots/", getConfigProperty("ptf_screenshotFolder"));     // default overridden by the class
        assertEquals("firefox", PTFConfigReader.getBrowserTypeString());        // the class's readProperties
        assertEquals(5, PTFConfigReader.getDriverWaitTimeout());                // system property over the class's 7
        // Keys starting with "comment_" in readProperties do not become properties.
        assertNull(getConfigProperty("comment_browserType"));

        // A second initialize without a reset keeps the first values, so both the later system
        // property and the other config name are ignored.
        System.setProperty("ptf_browserType", "edge");
        PTFConfigReader.initialize("default");
        assertEquals("firefox", PTFConfigReader.getBrowserTypeString());
    }

    @Test
    void valuesAreReadAsTheTypeAsked() {
        PTFConfigReader.initialize("default");
        assertFalse(PTFConfigReader.isHeadlessModeEnabled());
        // A flag that was never set reads as null, not false.
        assertNull(PTFConfigReader.isTabWindowHandlerModeEnabled());

        // "TRUE" reads as true regardless of case. "maybe" cannot be read as a Boolean, so asking
        // for that type throws.
        PTFConfigReader.injectTestProperties(Map.of("ptf_headlessExecutionEnabled", true, "ptf_tabMode", "TRUE",
                "ptf_flag", "maybe"));
        assertEquals("true", getConfigProperty("ptf_headlessExecutionEnabled"));
        assertTrue(PTFConfigReader.isHeadlessModeEnabled());
        assertTrue(PTFConfigReader.isTabWindowHandlerModeEnabled());
        // The default timeout of 10 comes back as the string "10" or, when asked for, as a Long.
        assertEquals("10", getConfigProperty("ptf_driverWaitTimeout"));
        assertEquals(10L, getConfigProperty("ptf_driverWaitTimeout", Long.class));
        assertThrows(RuntimeException.class, () -> getConfigProperty("ptf_flag", Boolean.class));
    }

    @Test
    void unknownNamesAreRefused() {
        PTFConfigReader.initialize("default");
        PTFConfigReader.setConfigProperty("ptf_browserType", "netscape");
        // An unknown browser name is only refused when the browser is resolved, and the message
        // names the value.
        assertTrue(assertThrows(RuntimeException.class, PTFConfigReader::getBrowser).getMessage().contains("netscape"));

        PTFConfigReader.resetConfigReader();
        // A config class that cannot be loaded makes initialize throw.
        assertThrows(RuntimeException.class, () -> PTFConfigReader.initialize("configs.NoSuchConfig"));
    }
}

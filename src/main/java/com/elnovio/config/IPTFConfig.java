package com.elnovio.config;

import java.util.Map;

/**
 * Interface to be implemented for test configuration.
 * Update the default values below
 */
public interface IPTFConfig {

    /**
     * The reader treats only "remote", in any case, as remote execution; every other value runs
     * locally.
     */
    default String ptf_executionType(){
        return "local";
    }

    default String ptf_seleniumHubUrl(){
        return "YOUR_SELENIUM_HUB_URL";
    }

    default String ptf_browserType(){
        return "chrome";
    }

    /**
     * Stored as Integer, but read back through Integer.parseInt, so overrides must be whole
     * numbers.
     */
    default Integer ptf_driverWaitTimeout(){
        return 10;
    }

    default String ptf_screenshotFolder(){
        return "/build/screenshots/";
    }

    //read configuration properties
    Map<String, Object> readProperties();
}

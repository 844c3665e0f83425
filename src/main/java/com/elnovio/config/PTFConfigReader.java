package com.elnovio.config;

import com.elnovio.selenium.Browser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class loads general configuration for the framework.
 */
public class PTFConfigReader {
    private static final Logger LOGGER = LogManager.getLogger(PTFConfigReader.class);

    private static final String DEFAULT = "default";
    private static final String PTF_PREFIX = "ptf_";
    private static final String COMMENT_PREFIX =  "comment_";
    private static final String PROPERTIES_METHOD = "readProperties";
    private static final String REMOTE = "remote";

    // initialize the config map
    private static final Map<String, Object> gwConfigMap = new HashMap<>();

    private PTFConfigReader() {
    }

    /**
     * Initializes the configuration by readings from a series of hierarchical sources.
     *
     * The values will be read in the following order:
     * <ol>
     * <li>Default values set in the {@link IPTFConfig} implementation</li>
     * <li>Specified customised implementation of {@link IPTFConfig}</li>
     * <li>Values set via Java System properties</li>
     * </ol>
     *
     * @param implementationClass Fully qualified implementation class path for
     *                            {@link IPTFConfig} (e.g., {@code "configs.MyProductConfig"}), or {@code default}
     *                            to ignore the external file.
     */
    public static void initialize(String implementationClass) {
        // Loading runs only while the map is empty. Once any key is set, including through
        // setConfigProperty or injectTestProperties, later calls skip it; clearConfigParams must
        // run first to reload.
        if (!isConfigInitialized()) {
            LOGGER.info("Initializing configurations");

            //read the default properties
            readBaseConfigData();

            //if implementation class not "default" read the configured properties
            if (!implementationClass.equals(DEFAULT)) {
                LOGGER.info("Checking for config params from given class implementation: " + implementationClass);
                // The implementation's own defaults are written straight into the map first, then
                // its readProperties map is merged on top.
                Map<String, Object> newOrModifiedConfigParams = checkForConfigParameterOverrides(implementationClass);
                // readProperties must return a mutable, non-null map, because entries are removed
                // from it in place.
                newOrModifiedConfigParams.entrySet().removeIf(param -> param.getKey().startsWith(COMMENT_PREFIX));
                gwConfigMap.putAll(newOrModifiedConfigParams);
            }

            //last - check system property overrides
            Map<String, Object> sysParams = checkForRuntimeSystemPropertyOverrides();
            // System properties are merged last, so they win over both the defaults and the class
            // values. They always arrive as strings.
            gwConfigMap.putAll(sysParams);

            // Only logs errors; missing values do not stop initialization.
            verifyMandatoryParameters();
        }

        // Runs even when loading was skipped. isRemoteExecutionEnabled throws NullPointerException
        // if ptf_executionType is absent.
        LOGGER.info("Running tests with browser type: " + getBrowserTypeString());
        if (isRemoteExecutionEnabled()) {
            LOGGER.info("Executing tests remotely: Selenium Hub URL = " + getSeleniumHubUrl());
        }
    }

    /**
     * Returns an object representation of a given configuration property. If a requested value does not exist in
     * the configuration map as a key, method returns null.
     *
     * @param <T>                 data type which will be returned. handles String, Integer, Long and Boolean objects.
     * @param configPropertyName  Key of the requested value
     * @param type                Data type which requested value should have
     * @return Value as requested type
     * @throws NullPointerException if a requested key's value is not defined.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getConfigProperty(String configPropertyName, Class<T> type) {
        // The cast is unchecked: a mismatch surfaces as ClassCastException at the caller's
        // assignment, not here.
        return (T) getConfigObject(configPropertyName, type);
    }

    private static <T> Object getConfigObject(String configPropertyName, Class<T> type) {
        // A missing key gives null for every type; only the Boolean path also logs a warning.
        if (!gwConfigMap.containsKey(configPropertyName)) {
            return null;
        }
        Object propertyValue = gwConfigMap.get(configPropertyName);
        switch (type.getSimpleName()) {
            case "Long":
                // Goes through toString so that both stored Integers and string system properties
                // parse. A non-numeric value throws NumberFormatException.
                return Long.parseLong(propertyValue.toString());
            case "Integer":
                return Integer.parseInt(propertyValue.toString());
            case "Boolean":
                // Looks the value up again by name rather than using propertyValue.
                return convertStringToBoolean(configPropertyName);
            case "String":
                return propertyValue.toString();
            default:
                // Other types get the stored object unconverted.
                return propertyValue;
        }
    }

    /**
     * Equivalent to {@link #getConfigProperty(String, Class)} where data type is {@code String}
     *
     * @param configPropertyName Key of the requested value
     * @return Value as String
     */
    public static String getConfigProperty(String configPropertyName) {
        return getConfigProperty(configPropertyName, String.class);
    }

    private static Boolean convertStringToBoolean(String propertyName) {
        if (!gwConfigMap.containsKey(propertyName)) {
            LOGGER.warn("Requested property value '" + propertyName + "' is undefined");
            return null;
        }
        // Case-insensitive, so "TRUE" gives true, while "yes" or "1" throws.
        switch (getConfigProperty(propertyName).toLowerCase()) {
            case "true":
                return true;
            case "false":
                return false;
        }
        throw new RuntimeException("Invalid value for boolean property " + propertyName + ": "
                + getConfigProperty(propertyName));
    }

    /**
     * Updates a configuration property at runtime.
     *
     * @param propertyName  Key of the existing or new property
     * @param propertyValue New value for the specified key
     */
    public static void setConfigProperty(String propertyName, Object propertyValue) {
        // Overwrites any existing value, and makes the map non-empty, which stops a later
        // initialize from loading.
        gwConfigMap.put(propertyName, propertyValue);
    }

    public static boolean isConfigInitialized() {
        // "Initialized" only means the map is non-empty, not that initialize ran.
        return getConfigSize() > 0;
    }

    static int getConfigSize() {
        return gwConfigMap.size();
    }

    /**
     * Merged in bulk, so existing keys are overwritten.
     */
    public static void injectTestProperties(Map<String, Object> configParams){
        gwConfigMap.putAll(configParams);
    }

    public static void clearConfigParams() {
        gwConfigMap.clear();
    }

    public static void resetConfigReader() {
        clearConfigParams();
    }

    //reading the default values
    public static void readBaseConfigData() {
        LOGGER.info("Reading default config parameter values.");

        // Empty implementation, so only the interface defaults are stored.
        readBaseConfigData(new IPTFConfig() {
            @Override
            public Map<String, Object> readProperties() {
                return new HashMap<>();
            }
        });
    }

    //reading the default values of the given implementation, with the ones it overrides
    private static void readBaseConfigData(IPTFConfig config) {
        setConfigProperty("ptf_executionType", config.ptf_executionType());
        setConfigProperty("ptf_seleniumHubUrl", config.ptf_seleniumHubUrl());
        setConfigProperty("ptf_browserType", config.ptf_browserType());
        setConfigProperty("ptf_driverWaitTimeout", config.ptf_driverWaitTimeout());
        setConfigProperty("ptf_screenshotFolder", config.ptf_screenshotFolder());
    }

    //accept the class implementation of the default values and attempt to overwrite the existing values
    public static Map<String, Object> checkForConfigParameterOverrides(String implClassName) {
        try {
            Class<?> aClass = Class.forName(implClassName);
            // Requires a no-argument constructor that this class can access; otherwise the error
            // is rethrown below.
            Object obj = aClass.getDeclaredConstructor().newInstance();
            // A class that is not an IPTFConfig is still accepted, and only its readProperties
            // result is used.
            if (obj instanceof IPTFConfig) {
                readBaseConfigData((IPTFConfig) obj);
            }
            // getDeclaredMethod finds readProperties only when that class declares it itself, not
            // when it is inherited.
            Method readProperties = aClass.getDeclaredMethod(PROPERTIES_METHOD);
            return (Map<String, Object>) readProperties.invoke(obj);
        } catch (InvocationTargetException | IllegalAccessException | ClassNotFoundException | NoSuchMethodException |
                 InstantiationException | NullPointerException ex) {
            // Every reflection failure becomes this RuntimeException, which carries only the class
            // name.
            throw new RuntimeException("Failed to read configuration resource file: " + implClassName);
        }
    }

    private static Map<String, Object> checkForRuntimeSystemPropertyOverrides() {
        Map<String, Object> systemParams = new HashMap<>();
        LOGGER.info("Checking for config parameter overrides from the CI system...");

        // get all configuration parameters defined as part of current run
        // this approach is useful for CI systems, where these parameters can be introduced during test run
        Set<String> ciProperties = System.getProperties().keySet().stream().map(Object::toString)
                .filter(prop -> prop.startsWith(PTF_PREFIX)).collect(Collectors.toSet());

        for (String paramName : ciProperties) {
            Object paramValue = System.getProperty(paramName);
            LOGGER.info("Attempting to override " + paramName + " to " + paramValue);
            systemParams.put(paramName, paramValue);
        }
        return systemParams;
    }

    //basic params for remote execution
    private static void verifyMandatoryParameters() {
        if (getConfigProperty("ptf_browserType") == null) {
            LOGGER.error("Mandatory parameter ptf_browserType not found.");
        }
        if (getConfigProperty("ptf_executionType") == null) {
            LOGGER.error("Mandatory parameter ptf_executionType not found.");
        }
        if (REMOTE.equals(getConfigProperty("ptf_executionType"))) {
            if (getConfigProperty("ptf_seleniumHubUrl") == null) {
                LOGGER.error("Mandatory parameter ptf_seleniumHubUrl not found.");
            }
        }
    }

    public static boolean isHeadlessModeEnabled() {
        Boolean headlessMode = getConfigProperty("ptf_headlessExecutionEnabled", Boolean.class);
        // An absent key gives false, but an invalid value still throws from
        // convertStringToBoolean.
        return headlessMode != null ? headlessMode : false;
    }

    public static Boolean isTabWindowHandlerModeEnabled() {
        // Returns null, with a warning, when ptf_tabMode is unset.
        return convertStringToBoolean("ptf_tabMode");
    }

    public static URL getSeleniumHubUrl() {
        String urlString = getConfigProperty("ptf_seleniumHubUrl");
        try {
            return new URL(urlString);
        } catch (MalformedURLException e) {
            // The interface's placeholder hub URL has no protocol, so it ends up here unless
            // overridden.
            LOGGER.error("Unable to parse selenium hub URL: " + urlString);
            throw new RuntimeException(e);
        }
    }

    public static Browser getBrowser() {
        String browserType = getBrowserTypeString();
        try {
            return Browser.fromString(browserType);
        } catch (IllegalArgumentException ex) {
            // Keeps the original exception as the cause.
            throw new RuntimeException("Invalid browser type specified: " + browserType, ex);
        }
    }

    public static String getBrowserTypeString() {
        return getConfigProperty("ptf_browserType");
    }

    public static String getExecutionType() {
        return getConfigProperty("ptf_executionType");
    }

    public static boolean isRemoteExecutionEnabled() {
        // The comparison ignores case, while verifyMandatoryParameters compares exactly, so
        // "Remote" counts as remote here but skips the hub URL check there.
        return getExecutionType().equalsIgnoreCase(REMOTE);
    }

    public static boolean isWebDriverManagerEnabled() {
        boolean webDriverManagerEnabled;
        try {
            // An unset key returns null, which fails unboxing with NullPointerException. That,
            // like an invalid value, falls back to true.
            webDriverManagerEnabled = getConfigProperty("ptf_automaticWebDriverDownloadEnabled", Boolean.class);
        } catch (RuntimeException ex) {
            webDriverManagerEnabled = true;
        }

        String browserLaunchMethod = webDriverManagerEnabled ? "WebDriverManager" : "local web driver";
        LOGGER.info("Using " + browserLaunchMethod + " to launch browser");
        return webDriverManagerEnabled;
    }

    public static Integer getDriverWaitTimeout() {
        // Null when unset; a non-numeric override throws NumberFormatException.
        return getConfigProperty("ptf_driverWaitTimeout", Integer.class);
    }
}

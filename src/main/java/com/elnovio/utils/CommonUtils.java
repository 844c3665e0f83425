/*
 * Loads classpath resources, mostly JSON test data, and exposes them as JsonPath documents for
 * querying. Each readJson variant builds a relative resource path and funnels into readJsonFile,
 * which reads the whole file as text through getResourceFileContents; that method resolves the
 * name with the system class loader via getResourceURI. Path and URI lookups return null for a
 * missing resource, while content reads turn it into an exception.
 */
package com.elnovio.utils;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommonUtils {

    private static final Logger LOGGER = LogManager.getLogger(CommonUtils.class);

    /**
     * Throws IllegalArgumentException when the resource is missing or unreadable, before any
     * parsing happens.
     */
    public static DocumentContext readJsonFile(String jsonFile) {
        return JsonPath.parse(getResourceFileContents(jsonFile));
    }

    public static DocumentContext readJsonData(String dataFileName) {
        return readJsonFile("config/" + dataFileName);
    }

    /**
     * For app a and file x.json this reads a/data/x.json from the classpath.
     */
    public static DocumentContext readJsonDataForApp(String dataFileName, String app) {
        return readJsonDataFromResourcesFolder(app+"/data", dataFileName);
    }

    public static DocumentContext readJsonDataFromResourcesFolder(String folderName, String dataFileName) {
        return readJsonFile(folderName + "/" + dataFileName);
    }

    public static String getResourceFilepath(String resourceFile) {
        URL resourceFilePath = ClassLoader.getSystemResource(resourceFile);
        if (resourceFilePath != null) {
            // Going through the URI rather than the URL text lets percent-escapes such as %20 be
            // decoded into a usable file-system path.
            return Paths.get(getResourceURI(resourceFile)).toString();
        }
        LOGGER.warn("Failed to locate resource file: " + resourceFile);
        return null;
    }

    public static String getResourceFileContents(String resourceFile) {
        try {
            return new String(Files.readAllBytes(
                    Paths.get(getResourceURI(resourceFile))));
        } catch (NullPointerException | IOException ex) {
            LOGGER.error("Failed to locate resource file: " + resourceFile);
            throw new IllegalArgumentException("Failed to read resource file: " + resourceFile, ex);
        }
    }

    public static URI getResourceURI(String resourceFile) {
        URL resourceFilePath = ClassLoader.getSystemResource(resourceFile);
        try {
            return resourceFilePath.toURI();
        } catch (NullPointerException | URISyntaxException ex) {
            LOGGER.warn("Failed to locate resource file: " + resourceFile, ex);
            return null;
        }
    }

    public static String getCurrentUserDir() {
        return System.getProperty("user.dir");
    }
}

/*
 * Shared helpers for URL validation, fetching JSON from an endpoint, file and directory
 * housekeeping, string prefix trimming, and a lazily created SecureRandom. getJsonFromURL reads
 * its request headers from TestEnvironments through small private getters, then opens the
 * connection, reads the body and parses it with Gson. The file helpers create missing parent
 * folders before writing, and delete only when the target exists.
 */
package com.gw.ptf.mcg.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.gw.ptf.mcg.enums.RequestHeaders;
import com.gw.ptf.mcg.environments.TestEnvironments;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

public class Utilities {
    private static SecureRandom secureRandom = null;

    /**
     * This method validates if a string is a URL.
     *
     * @param requestUrl the URL passed in as a string
     * @return returns true if the string is a URL
     * returns false if the string is not a URL
     */
    public static boolean isURL(String requestUrl) {
        // Only the URL constructor is tried, so this checks syntax and a known protocol without
        // connecting; any exception, including a null argument, gives false.
        boolean isUrl = false;

        try {
            new URL(requestUrl);
            isUrl = true;
        } catch (Exception e) {
            // don't do anything here
        }

        return isUrl;
    }

    public JsonElement getJsonFromURL(String apiURL) throws JsonSyntaxException, NullPointerException {
        String responseString = null;
        URL url = null;
        try {
            url = new URL(apiURL);
            System.out.println("Using api url: " + apiURL);
            URLConnection request = url.openConnection();
            // Header values come from TestEnvironments; they must be set before calling, since
            // they are read on each request.
            request.setRequestProperty(RequestHeaders.REFERER.getValue(), getReferer());
            request.setRequestProperty(RequestHeaders.GW_TENANT.getValue(), getTenant());
            request.setRequestProperty(RequestHeaders.AUTHORIZATION.getValue(), getAuthorization());
            request.setRequestProperty(RequestHeaders.GW_REQUEST_GRN.getValue(), getGrn());
            request.setRequestProperty(RequestHeaders.GW_ACCESS.getValue(), "allowed-unauthenticated");
            request.connect();
            // The content is cast to InputStream, so a handler that returns another content type
            // fails here with ClassCastException, which is not caught below.
            try (InputStreamReader reader = new InputStreamReader((InputStream) request.getContent())) {
                responseString = IOUtils.toString(reader);
            }
            return JsonParser.parseString(responseString);
        } catch (JsonParseException jpe) {
            System.out.println("Response:\n" + responseString + "\n\ncannot be serialized to JSON object.");
            // Parse failures are rethrown with the original message, after the raw response has
            // been printed.
            throw new JsonParseException(jpe.getMessage());
        } catch (NullPointerException | IOException ex) {
            System.out.println("Failed to locate resource file from url: " + apiURL);
            // I/O failures and null values are both reported as NullPointerException carrying the
            // original message, so callers catch one type for missing resources.
            throw new NullPointerException(ex.getMessage());
        }
    }

    private String getTenant() {
        return TestEnvironments.getTenant();
    }

    private static String getReferer() {
        return TestEnvironments.getReferer();
    }

    private static String getAuthorization() {
        return TestEnvironments.getAuthorization();
    }

    private static String getGrn() {
        return TestEnvironments.getGrn();
    }

    public static JsonObject getMetadataObject(final JsonElement metadata) {
        try {
            // Only a null element is caught and turned into a null result; other failures
            // propagate.
            return metadata.getAsJsonObject();
        } catch (NullPointerException ex) {
            System.err.print("Failed to retrieve metadata");
            return null;
        }
    }

    public static void createOutputDirectory(Path outputFile) {
        // The path must have a parent; the result of mkdirs is not checked, so a failed creation
        // surfaces later when writing.
        File outputDirectory = new File(outputFile.getParent().toString());
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs();
        }
    }

    public static void writeStringListToFile(Path file, List<String> contentToWrite) throws IOException {
        Utilities.createOutputDirectory(file);
        System.out.println("Writing to " + file);
        // Files.write with no options creates the file or truncates an existing one.
        Files.write(file, contentToWrite, StandardCharsets.UTF_8);
    }

    public static void deleteFile(Path fileToDelete) throws IOException {
        if (fileToDelete.toFile().exists()) {
            Files.delete(fileToDelete);
        }
    }

    public static void deleteDirectory(Path directoryToDelete) throws IOException {
        if (directoryToDelete.toFile().exists()) {
            FileUtils.deleteDirectory(directoryToDelete.toFile());
        }
    }

    /**
     * Deletes target directory and its parents as long as they are empty.
     */
    public static void deleteDirectoryAlongWithEmptyParents(Path directoryToDelete) throws IOException {
        // Example: deleting a/b/c removes c, then moves to a/b; if a/b is now empty the loop
        // deletes it too, and it stops at the first parent that still holds entries or when no
        // parent is left.
        while (directoryToDelete.toFile().exists()) {
            System.out.println("Actual deleting of: " + directoryToDelete);
            FileUtils.deleteDirectory(directoryToDelete.toFile());
            directoryToDelete = directoryToDelete.getParent();
            // listFiles returns null when the parent is not a readable directory, and
            // requireNonNull then throws NullPointerException.
            if (directoryToDelete == null || Objects.requireNonNull(directoryToDelete.toFile().listFiles()).length != 0) {
                break;
            }
        }
    }

    public static String mergeStringsWithCommonPrefix(final String mainString, String stringToMerge) {
        // Example: "abcdef" with "abcxyz" has common prefix "abc", so the result is "def"; with no
        // common prefix mainString is returned unchanged.
        final String prefixToSubtract = StringUtils.getCommonPrefix(mainString, stringToMerge);
        return StringUtils.removeStart(mainString, prefixToSubtract);
    }

    public static SecureRandom getSecureRandom() {
        // Created on first call and reused afterwards.
        if (secureRandom == null)
            secureRandom = new SecureRandom();
        return secureRandom;
    }

    public static boolean isOperatingSystemWindows() {
        // Matches "Windows" anywhere in the os.name property, case-sensitively.
        return System.getProperty("os.name").contains("Windows");
    }

}

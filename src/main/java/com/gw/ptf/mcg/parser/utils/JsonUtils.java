package com.gw.ptf.mcg.parser.utils;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.commons.io.FileUtils;

/**
 * {@link JsonUtils} is a class for convenience methods that can be applied to JSON operations such as file read
 * manipulation and object extraction.
 */
public class JsonUtils {
    /**
     * Looks to see if a {@link JsonObject} contains a particular key.
     *
     * @param object The {@link JsonObject} to search through
     * @param key    The key to look for in the object
     * @return {@code TRUE} if the key is found, {@code FALSE} otherwise
     */
    public static boolean doesJsonObjectContainKey(JsonObject object, String key) {
        // A null object yields false instead of throwing.
        boolean containsKey = false;
        if (object != null) {
            containsKey = object.has(key);
        }
        return containsKey;
    }

    /**
     * Checks to see if the provided {@link JsonElement} is a {@link JsonArray}
     *
     * @param toCheck The {@link JsonElement} to check
     * @return {@code TRUE} if the element is a {@link JsonArray}, {@code FALSE} otherwise
     */
    public static boolean isJsonElementAJsonArray(JsonElement toCheck) {
        // Unlike the key check above, a null element here throws a NullPointerException.
        return toCheck.isJsonArray();
    }

    /**
     * Processes the contents of a JSON file and returns a {@link JsonObject}
     * representation of the content
     *
     * @param filename The filepath to open and return a JsonObject of
     * @return A JsonObject representation of the file
     * @throws IOException If there are issues reading the file, this error is thrown
     */
    public static JsonObject readJsonObjectFromFile(String filename) throws IOException {
        // The parser is chosen by file extension only, not by content.
        JsonMapper jsonMapper = isJson5File(filename) ? initialiseJsonMapperForJson5() : initialiseJsonMapperForJson();
        JsonNode fileJsonContent = jsonMapper.readTree(new File(filename));
        // Jackson parses the file, tolerating JSON5 syntax when enabled, and writes it back out as
        // strict JSON text so Gson can read it. A top-level value that is not an object makes
        // getAsJsonObject throw IllegalStateException.
        return JsonParser.parseString(fileJsonContent.toString()).getAsJsonObject();
    }

    /**
     * Checks to see if the passed filename corresponds to a {@code .json5}file
     *
     * @param filename The filepath to check
     * @return {@code TRUE} if the file is a .json5 file, {@code FALSE} otherwise
     */
    public static boolean isJson5File(String filename) {
        // The match is case-sensitive, so a name ending in ".JSON5" is read as strict JSON.
        return filename.endsWith(".json5");
    }

    /**
     * Initialises a {@link JsonMapper} that can properly process {@code .json5} files over regular .json files.
     * Enables the following json5 specific options:
     *
     * <ul>
     *     <li>ALLOW_JAVA_COMMENTS - Multiline (slash-asterisk) and regular Java (double-slash) comments</li>
     *     <li>ALLOW_TRAILING_COMMA - A trailing comma in an array</li>
     *     <li>ALLOW_SINGLE_QUOTES - Allow use of single quote (') to quote STRING values (names or String values)</li>
     *     <li>ALLOW_MISSING_VALUES - Allow that the array contains empty entries</li>
     *     <li>ALLOW_UNQUOTED_FIELD_NAMES - Allow use of unquoted field names (which are otherwise illegal for standard JSON specification)</li>
     *     <li>ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER - Accept all other (non-backslash) escaped characters</li>
     * </ul>
     *
     * @return A {@link JsonMapper} with all of the above features enabled
     */
    private static JsonMapper initialiseJsonMapperForJson5() {
        // A new mapper is built on every read.
        return JsonMapper.builder()
                .enable(JsonReadFeature.ALLOW_JAVA_COMMENTS)
                .enable(JsonReadFeature.ALLOW_TRAILING_COMMA)
                .enable(JsonReadFeature.ALLOW_SINGLE_QUOTES)
                .enable(JsonReadFeature.ALLOW_MISSING_VALUES)
                .enable(JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES)
                .enable(JsonReadFeature.ALLOW_BACKSLASH_ESCAPING_ANY_CHARACTER)
                .build();
    }

    /**
     * Initialises a standard {@link JsonMapper}
     *
     * @return A {@link JsonMapper} to manipulate and read .json files
     */
    private static JsonMapper initialiseJsonMapperForJson() {
        return JsonMapper.builder()
                .build();
    }

    /**
     * Creates a file and writes the provided content to it.
     *
     * @param fileContent The content to write to the file
     * @param fileName    The filepath and name of the file
     */
    public static void writeToFile(String fileContent, String fileName) {
        // Any existing file is overwritten. FileWriter with a path uses the platform default
        // charset.
        try (FileWriter file = new FileWriter(fileName)) {
            file.write(fileContent);
        } catch (IOException e) {
            // Wrapped as unchecked so callers need not declare IOException. The cause is kept.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Creates a temporary copy of the provided file
     *
     * @param fileToCopy     The file that is to be copied
     * @param filePrefix     The prefix to associate with the temporary file
     * @param fileSuffix     The suffix to associate with the temporary file
     * @return The temporary {@link File} containing the copied contents
     * @throws IOException If the file cannot be generated or read from
     */
    public static File getTempCopyOfFile(String fileToCopy, String filePrefix, String fileSuffix) throws IOException {
        // The prefix must be at least three characters, or createTempFile throws
        // IllegalArgumentException. A null suffix gives ".tmp". The file is not deleted
        // automatically; the caller owns it.
        File copyOfFile = File.createTempFile(filePrefix, fileSuffix);
        FileUtils.copyFile(new File(fileToCopy), copyOfFile);
        return copyOfFile;
    }
}

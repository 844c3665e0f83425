/*
 * Loads UI metadata from one of three kinds of source and hands it back as a single JSON object.
 * extractMetaDataFromSource picks the kind, and each branch stores its result in the DataCache
 * field. getMetadataAsObject then reads that cache, so it must follow a successful extraction. A
 * URL or a plain JSON file is stored as read, while a Digital Steps config file or a pages folder
 * is assembled into an object holding METADATA (pages keyed by id, plus a wizard flow for configs)
 * and APP_NAME, taken from a folder name. Page files are found by walking folders for names ending
 * in .metadata.json5.
 */
package com.gw.ptf.mcg;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.ptf.mcg.exceptions.InvalidMetadataSourceException;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.utils.JsonUtils;
import com.gw.ptf.mcg.utils.DataCache;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.ID;
import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.METADATA;
import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.PAGE_CONTENT;
import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.PAGE_KEY;
import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.STEPS;
import static com.gw.ptf.mcg.parser.enums.MetadataJsonKeys.WIZARD;

public class MetaDataRetrieve {

    /**
     * Holds the loaded JSON between extraction and getMetadataAsObject; it stays null until an
     * extract method runs.
     */
    private final DataCache cache = new DataCache();
    private final String metadataSource;

    MetaDataRetrieve(String metadataSource) {
        this.metadataSource = metadataSource;
    }

    /**
     * Get JSON metadata using either an URL, a local JSON / Digital Steps config file or
     * a folder containing metadata file(s).
     */
    void extractMetaDataFromSource() throws IOException {

        // Order matters: the URL test comes first, then an existing .json or .json5 path, then a
        // directory; any other source throws InvalidMetadataSourceException.
        if (isMetadataSourceUrl()) {
            extractMetadataFromApi();
        } else if (isMetadataSourceJsonFile()) {
            extractMetadataFromLocalFile();
        } else if (isMetadataSourceLocalDirectory()) {
            extractMetadataFromPagesDir();
        } else {
            throw new InvalidMetadataSourceException(metadataSource);
        }
    }

    private boolean isMetadataSourceUrl() {
        return Utilities.isURL(metadataSource);
    }

    private boolean isMetadataSourceJsonFile() {
        File metadataSourceFile = new File(metadataSource);
            // File.exists is also true for directories, so a directory whose name ends in .json
            // takes the file branch.
            return metadataSourceFile.exists() && (metadataSource.endsWith(".json5") || metadataSource.endsWith(".json"));
    }

    private boolean isMetadataSourceLocalDirectory() {
        return Files.isDirectory(Paths.get(metadataSource));
    }

    protected void extractMetadataFromApi() {
        cache.setCachedJson(getJsonFromURL(metadataSource));
    }

    protected JsonElement getJsonFromURL(String apiURL) {
        return new Utilities().getJsonFromURL(apiURL);
    }

    protected void extractMetadataFromPagesDir() {


        // Here the source itself is the pages folder, so the app name is the name of its parent
        // folder; for example, /work/demo/pages gives demo.
        JsonObject metadata = extractMetadataFromMultiplePageFiles(metadataSource);
        JsonObject jsonFile = new JsonObject();
        jsonFile.add(METADATA.getKey(), metadata);
        jsonFile.add(MetadataJsonKeys.APP_NAME.getKey(), getAppNameUsingPagesParentFolderNameAsJsonString(metadataSource));
        cache.setCachedJson(jsonFile);
    }

    protected void extractMetadataFromLocalFile() throws IOException {

        JsonElement jsonFile = JsonUtils.readJsonObjectFromFile(metadataSource);
        // A file counts as a Digital Steps config when it has a top-level STEPS key; the file is
        // then replaced by the object assembled from it and the pages folder beside its own
        // folder.
        if (isDigitalStepsConfigFile(jsonFile.getAsJsonObject())) {
            System.out.println("Json File is Digital Steps config file. Loading page metadata from pages folder");
            jsonFile = extractMetadataFromDigitalConfigAndPagesFiles(metadataSource);
        }
        cache.setCachedJson(jsonFile);
    }

    private boolean isDigitalStepsConfigFile(JsonObject fileContents){
        return fileContents.has(STEPS.getKey());
    }

    protected JsonObject getMetadataAsObject() {
        // Guards against a call before any extract method has stored JSON.
        if (cache.getCachedJson() == null) {
            throw new RuntimeException("Json File not retrieved");
        }
        return Utilities.getMetadataObject(cache.getCachedJson());
    }

    protected JsonObject extractMetadataFromDigitalConfigAndPagesFiles(String configFileLocation) {
        // Two getParent calls climb from the config file to its folder's parent, where pages is
        // resolved; /work/demo/config/flow.json gives /work/demo/pages, and then app name demo.
        String pagesFolderLocation = Paths.get(configFileLocation).toAbsolutePath().normalize().getParent().getParent().resolve("pages").toString();

        JsonObject metadata = extractMetadataFromMultiplePageFiles(pagesFolderLocation);
        // The wizard flow sits inside METADATA next to the pages, under the WIZARD key.
        metadata.add(MetadataJsonKeys.WIZARD.getKey(), extractFlowFromConfigFile(configFileLocation));

        JsonObject jsonFile = new JsonObject();
        jsonFile.add(METADATA.getKey(), metadata);
        jsonFile.add(MetadataJsonKeys.APP_NAME.getKey(), getAppNameUsingPagesParentFolderNameAsJsonString(pagesFolderLocation));
        return jsonFile;
    }

    private JsonObject extractMetadataFromMultiplePageFiles(String metadataPagesFolder) {
        JsonObject pages = new JsonObject();
        // Each file's pages are added into one object, where a later file's entry replaces a page
        // with the same key; a file that fails to read is reported and skipped.
        getListOfMetadataFilesInDirectoryAndSubDirectories(metadataPagesFolder).forEach(
                fileName -> {
                    try {
                        this.getJsonFromPageMetadataFile(fileName).forEach(pages::add);
                    } catch (IOException e) {
                        System.out.println(String.format("Failed to load JSON from %s. Ignoring file", fileName));
                    }
                }
        );
        return pages;
    }

    private JsonObject extractFlowFromConfigFile(String configFileLocation) {
        JsonObject config = null;
        try {
            config = JsonUtils.readJsonObjectFromFile(configFileLocation);
            // Each step lacking a PAGE_KEY gets a copy of its ID value under that key.
            for (JsonElement step : config.getAsJsonArray(STEPS.getKey())) {
                JsonObject stepObject = step.getAsJsonObject();
                if (!stepObject.has(PAGE_KEY.getKey())) {
                    stepObject.add(PAGE_KEY.getKey(), stepObject.get(ID.getKey()));
                }
            }
            // Marks the flow object with TYPE set to the WIZARD key parsed as JSON.
            config.add(MetadataJsonKeys.TYPE.getKey(), JsonParser.parseString(WIZARD.getKey()));
        } catch (IOException e) {
            // On a read failure the stack trace is printed and null is returned, so the WIZARD
            // entry gets no flow object.
            e.printStackTrace();
        }
        return config;
    }

    private HashMap<String,JsonObject> getJsonFromPageMetadataFile(String pageFileName) throws IOException {

        JsonObject jsonInFile = JsonUtils.readJsonObjectFromFile(pageFileName);

        // A file with PAGE_CONTENT holds one page, keyed by its ID; otherwise each top-level entry
        // may be a page, keyed by its own name.
        return jsonInFile.has(PAGE_CONTENT.getKey()) ?
                retrieveSinglePageFromPageMetadataFile(jsonInFile.getAsJsonObject(PAGE_CONTENT.getKey())) :
                retrieveMultiplePagesFromPageMetadataFile(jsonInFile);
    }

    private HashMap<String,JsonObject> retrieveSinglePageFromPageMetadataFile(JsonObject pageMetadataFileContent) {
        HashMap<String,JsonObject> pagesMetadata = new HashMap<>();
        pagesMetadata.put(pageMetadataFileContent.get(ID.getKey()).getAsString(),pageMetadataFileContent.getAsJsonObject());
        return pagesMetadata;
    }

    private HashMap<String,JsonObject>retrieveMultiplePagesFromPageMetadataFile(JsonObject pageMetadataFileContent) {

        HashMap<String,JsonObject> pagesMetadata = new HashMap<>();

        // Skips the $schema and jutro keys in any letter case, values that are not objects, and
        // objects whose type is not page (case-insensitive).
        pageMetadataFileContent.keySet().stream()
                .filter(key -> !key.equalsIgnoreCase("$schema"))
                .filter(key -> !key.equalsIgnoreCase("jutro"))
                .forEach(key -> {
                    if (pageMetadataFileContent.get(key).isJsonObject()) {
                        if (isTypePage(pageMetadataFileContent.getAsJsonObject(key))) {
                            pagesMetadata.put(key, pageMetadataFileContent.getAsJsonObject(key));
                        }
                    }
                });
        return pagesMetadata;
    }

    private boolean isTypePage(JsonObject possiblePageContent){
        return possiblePageContent.has("type") && possiblePageContent.get("type").getAsString().equalsIgnoreCase("page");
    }

    private String getAppNameUsingPagesParentFolderName(String metadataPagesFolder) {
        return Paths.get(metadataPagesFolder).toAbsolutePath().normalize().getParent().toFile().getName();
    }

    /**
     * Wraps the name as a JSON string element by setting it on a temporary object and reading it
     * back.
     */
    private JsonElement getAppNameUsingPagesParentFolderNameAsJsonString(String metadataPagesFolder) {
        JsonObject object = new JsonObject();
        object.addProperty("appName", getAppNameUsingPagesParentFolderName(metadataPagesFolder));
        return object.get("appName");
    }

    private List<String> getListOfMetadataFilesInDirectoryAndSubDirectories(String metadataPagesFolder) {

        try {
            // Files.walk recurses into subfolders and try-with-resources closes the stream; only
            // paths ending in .metadata.json5 are kept.
            try (Stream<Path> filesInDir = Files.walk(Paths.get(metadataPagesFolder))) {
                return filesInDir.map(Path::toString).filter(file -> file.endsWith(".metadata.json5")).collect(Collectors.toList());
            }
        } catch (IOException e) {
            // A failed walk becomes an unchecked exception naming the folder, which stops the
            // extraction.
            throw new RuntimeException("Failed to find Pages JSON files from: " + metadataPagesFolder);
        }
    }
}

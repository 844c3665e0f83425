package com.elnovio.page.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.reflections.Reflections;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;
import org.yaml.snakeyaml.representer.Representer;
import org.yaml.snakeyaml.resolver.Resolver;

/**
 * Utility class for populating page objects with data sets
 */
public class PagePopulator extends AbstractPagePopulator{

    private static final Logger LOG = LogManager.getLogger(PagePopulator.class);
    /**
     * DEFAULT_DATA constant defines the key used in .yaml file for default data set
     */
    private static final String DEFAULT_DATA = "DefaultData";

    private static final String MERGE_WITH_DATA = "mergeWithData";

    private static final String GW_PACKAGE_NAME = "com.elnovio";

    /**
     * Loaded once, at class initialization. The structure is: page class simple name to data set
     * name to component name to value. A load failure makes the class unusable.
     */
    private static final LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> DATA_MAP =
            loadDataFromResources();

/**
     * Populates the provided page object with preconfigured data (string key -> String). Data set gets selected either
     * via dataMapName parameter or via DEFAULT_DATA key if dataMapName is <code>null</code>. Key = page component name
     * is looked up in the data set, .yaml file. The corresponding String value is used to populate the value of the
     * selected component.
     *
     * @param pageObject - Object that is to be populated.
     * @param dataMapName - String, if null or empty use default
     */
    public static void populatePage(Object pageObject, String dataMapName) {
        LinkedHashMap<String, String> pageDataMap;

        // With a non-empty name, a leading mergeWithData key names the base set, and an empty
        // value means DefaultData. The named set's entries override the base. For example, base
        // {a: 1, b: 2} with {mergeWithData: "", b: 3} gives {a: 1, b: 3}.
        if (dataMapName == null || dataMapName.isEmpty()) {
            pageDataMap = getDataFor(pageObject, DEFAULT_DATA);
        } else {
            LinkedHashMap<String, String> dataMap = getDataFor(pageObject, dataMapName);

            // mergeWithData counts only as the first key. An empty data set throws
            // NoSuchElementException here.
            if (getFirstKeyFromMapAsString(dataMap).equals(MERGE_WITH_DATA)) {
                String mergeData = getFirstValueFromMapAsString(dataMap);
                pageDataMap = getDataFor(pageObject, (mergeData.isEmpty()) ? DEFAULT_DATA : mergeData);
                dataMap.remove(MERGE_WITH_DATA);
                pageDataMap.putAll(dataMap);
            } else {
                pageDataMap = dataMap;
            }
        }
        performPopulate(pageObject, pageDataMap);
    }

    /**
     * Returns data for provided object form loaded .yaml files.
     *
     * @param pageObject - Object to retrieve data for.
     * @param mapName - String representation of Map name.
     * @return Map
     */
    private static LinkedHashMap<String, String> getDataFor(Object pageObject, String mapName) {
        // Looked up by simple name, so page classes with equal simple names in different packages
        // share data. An unknown page or set name throws NullPointerException. The copy lets
        // callers modify it without touching DATA_MAP.
        String pageObjectName = pageObject.getClass().getSimpleName();

        return new LinkedHashMap<>(DATA_MAP
                .get(pageObjectName)
                .get(mapName));
    }

    private static LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> loadDataFromResources() {
        LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> dataMap = new LinkedHashMap<>();

        // Only providers under com.elnovio are found.
        Reflections reflections = new Reflections(GW_PACKAGE_NAME);

        Set<Class<? extends YAMLProvider>> classes = reflections.getSubTypesOf(YAMLProvider.class);

        for (Class<? extends YAMLProvider> yamlProv : classes) {
            try {
                // Concrete providers need a public no-argument constructor.
                if (!Modifier.isAbstract(yamlProv.getModifiers())) {
                    URL dirURL = yamlProv.newInstance().getDefaultDataDirectoryResourcePath();

                    if (dirURL != null) {
                        loadDataFromDirectory(dataMap, dirURL);
                    }
                }
            } catch (ReflectiveOperationException e) {
                LOG.error("Loading data from file exception: " + e.getMessage());
                throw new RuntimeException("Cannot create data provider " + yamlProv.getName(), e);
            }
        }

        return dataMap;
    }

    private static void loadDataFromDirectory(
            LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>> dataMap, URL dirURL) {
        // no implicit types: each value stays the text it is written with (true, no, 3, 2020-01-31), as the
        // populator takes it
        Yaml yaml = new Yaml(new Constructor(), new Representer(), new DumperOptions(), new Resolver() {
            @Override
            protected void addImplicitResolvers() {
            }
        });

        try {
            File[] dataFiles = null;
            // Only file: URLs are listed. A directory inside a jar, a missing directory or an
            // empty one ends in a RuntimeException without a message.
            if (dirURL != null && dirURL.getProtocol().equals("file")) {
                dataFiles = new File(dirURL.toURI()).listFiles();
            }

            if (dataFiles == null || dataFiles.length == 0) {
                throw new RuntimeException();
            }

            for (File f : dataFiles) {
                LOG.info("Loading data from file: " + f.toString());
                try (FileInputStream in = new FileInputStream(f)) {
                    // Merges at page level, so a page name found in a later file replaces that
                    // page's whole data. The order of listFiles is not specified. Every file in
                    // the directory is parsed as YAML.
                    dataMap.putAll((LinkedHashMap) yaml.load(in));
                }
            }
        } catch (URISyntaxException | IOException e) {
            throw new RuntimeException("Cannot read data files!", e);
        }
    }

    /**
     * Relies on the map keeping the key order from the YAML file.
     */
    private static String getFirstKeyFromMapAsString(Map<String, String> dataMap) {
        return dataMap
                .keySet()
                .iterator()
                .next();
    }

    private static String getFirstValueFromMapAsString(Map<String, String> dataMap) {
        return dataMap.entrySet().iterator().next().getValue();
    }
}

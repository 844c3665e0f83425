/*
 * Rewrites app-config JSON files so that each entry in their "applications" array whose product ID
 * equals "consumer_app" (ignoring case) gets the given UI URL. For each path, the array is read
 * through JsonUtils and bound by Gson to AppConfigElements. It is then edited, wrapped in
 * ApplicationsObject and written back over the same path, pretty-printed. The written JSON holds
 * only the "applications" key. A file that can't be read is reported and skipped, and so is one
 * without that key, though that case prints nothing.
 */
package com.gw.ptf.mcg.appConfigRewrite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gw.ptf.mcg.parser.utils.JsonUtils;

import java.io.IOException;

public class AddUrlToAppConfig {

    public void updateAppConfigurationFile(String appUiURL, String[] appConfigFiles) {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonElement appElements = null;

        for (String appConfigFile : appConfigFiles) {
            // The previous file's value is passed in, but getJsonElement overwrites it on every
            // path, so nothing carries over between files.
            appElements = getJsonElement(appConfigFile, appElements);
            if (appElements == null) {
                continue;
            }
            AppConfigElements[] productArray = gson.fromJson(appElements, AppConfigElements[].class);

                for (AppConfigElements element : productArray) {
                        // An entry with no product ID makes this call throw NullPointerException,
                        // which stops the loop for this file and all later ones.
                        if (element.getPtf_ProductID().equalsIgnoreCase("consumer_app")) {
                            element.setPtf_appURL(appUiURL);
                            }
                        }

            // Wrapping gives {"applications": [...]}, the same key getJsonElement reads, so a
            // rewritten file can be processed again.
            ApplicationsObject applicationsObject = new ApplicationsObject(productArray);
            String appConfigJson = gson.toJson(applicationsObject);
            writeToAppConfigFile(appConfigJson, appConfigFile);
            }
        }

    /**
     * Returns null in three cases: an IOException while reading, a null read result (the
     * NullPointerException from get), or an absent "applications" key.
     */
    private JsonElement getJsonElement(String appConfigFile, JsonElement appElements) {
        try {
            JsonObject appConfigJson = JsonUtils.readJsonObjectFromFile(appConfigFile);
            appElements = appConfigJson.get("applications");
            } catch (NullPointerException | IOException exception) {
                System.out.println("Unable to access " + appConfigFile);
                System.out.println(exception.getMessage());
                appElements = null;
            }
        return appElements;
    }

    private void writeToAppConfigFile(String appConfigJsonUpdated, String appConfigFile) {
        JsonUtils.writeToFile(appConfigJsonUpdated, appConfigFile);
        System.out.println("Consumer App URL written to " + appConfigFile);
    }
}

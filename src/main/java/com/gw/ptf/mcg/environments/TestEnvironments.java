/*
 * Loads request settings from a properties file into one shared static Properties, then exposes
 * header values by key. setTestEnvVariables must run first. It reads only the first path that
 * exists, preferring the Ignite location over the Testcafe one. If neither exists, prop stays null
 * and every getter then throws NullPointerException.
 */
package com.gw.ptf.mcg.environments;

import com.gw.ptf.mcg.enums.RequestHeaders;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class TestEnvironments {
    public static String testEnvFileLocationIgnite = "src/main/resources/environment/.env";
    public static String testEnvFileLocationTestcafe = "config/.env";
    private static Properties prop = null;

    private static void processEnvVariables(String testEnvFileLocation){
        System.out.println("Reading config properties from "+ testEnvFileLocation);
        try (InputStream input = new FileInputStream(testEnvFileLocation)) {
            // prop is replaced only once the file opens. A failure is printed rather than thrown,
            // so callers cannot tell that loading failed.
            prop = new Properties();
            prop.load(input);
        } catch (IOException ex) {
            System.out.println("Failed to read config properties from "+ testEnvFileLocation);
            System.out.println(ex.getMessage());
        }
    }

    public static void setTestEnvVariables() {

        if(Files.exists(Paths.get(testEnvFileLocationIgnite))){
            processEnvVariables(testEnvFileLocationIgnite);
        }
        else if(Files.exists(Paths.get(testEnvFileLocationTestcafe))){
            processEnvVariables(testEnvFileLocationTestcafe);
        }

    }

    public static String getReferer() {
        // Keys are the header names, so the file needs entries such as "referer=..." and
        // "authorization=...". A missing key returns null.
        return prop.getProperty(RequestHeaders.REFERER.getValue());
    }

    public static String getAuthorization(){
        return prop.getProperty(RequestHeaders.AUTHORIZATION.getValue());
    }

    public static String getGrn() {
        return prop.getProperty(RequestHeaders.GW_REQUEST_GRN.getValue());
    }

    public static String getTenant() {
        return prop.getProperty(RequestHeaders.GW_TENANT.getValue());
    }
}

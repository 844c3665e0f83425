/*
 * Drives code generation from JSON UI metadata, building on IgniteOperation's page-object
 * pipeline. retrieveMetaDataFromSource loads the metadata into response and records whether the
 * source was a URL. parseSource turns response into parsedUiModel, which
 * createCompiledPageObjects, createStepFiles and createFeatureFiles all read. createFeatureFiles
 * takes its step descriptions from the steps generator that createStepFiles built, so the calls
 * must run in that order. For URL sources with Selenium output, it then writes a UI URL derived
 * from the source into the app config files.
 */
package com.gw.ptf.mcg;

import com.google.gson.JsonObject;
import com.gw.ptf.mcg.appConfigRewrite.AddUrlToAppConfig;
import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.featureFileGenerator.FeatureFileGenerator;
import com.gw.ptf.mcg.pageObjectGenerator.selenium.PageObjectGenerator;
import com.gw.ptf.mcg.parser.MetadataJsonParser;
import com.gw.ptf.mcg.stepsGenerator.StepMethodAnnotation;
import com.gw.ptf.mcg.stepsGenerator.StepsGenerator;
import com.gw.ptf.mcg.stepsGenerator.TestCafeStepsGenerator;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class MCGOperation extends IgniteOperation {

    public final String stepsLocation;
    /**
     * Derived once in the constructor from classOutputRoot and stepsLocation, so changing either
     * afterwards does not update it.
     */
    public String stepsOutputPath;

    public String lob;
    public JsonObject response;
    /**
     * createStepFiles sets only one of these two, chosen by the output framework, and
     * createFeatureFiles reads the matching one.
     */
    public StepsGenerator stepsGenerator;
    public TestCafeStepsGenerator testCafeStepsGenerator;
    public final String featureFileOutputPath;

    /**
     * Set by retrieveMetaDataFromSource; when true, createFeatureFiles also updates the app config
     * files.
     */
    public boolean isSourceFromURL;
    final AddUrlToAppConfig addUrlToAppConfig = new AddUrlToAppConfig();

    public MCGOperation(String metadataSource, String lob, String taskType,
                        OutputFramework outputFramework, String classFilesRootOutputPackage, String pagesLocation,
                        String stepsLocation, String featureFileOutputPath,
                        String pageObjectFilesSuffix){
        super(metadataSource, taskType, outputFramework, classFilesRootOutputPackage, pagesLocation, pageObjectFilesSuffix);
        this.lob = lob;
        this.stepsLocation = stepsLocation;
        this.featureFileOutputPath = featureFileOutputPath;

        // Called after super(...) and the field assignments, because the path joins stepsLocation
        // onto classOutputRoot.
        generateFullStepsPath();
    }

    private void generateFullStepsPath(){
        stepsOutputPath = classOutputRoot + getClassFileSeparator() + stepsLocation;
    }

    @Override
    public void parseSource() {
        // Reads response, so retrieveMetaDataFromSource must have run first; the lob and the page
        // object suffix pass straight through to the parser.
        MetadataJsonParser mcgParser = new MetadataJsonParser(response, lob, pageObjectFilesSuffix);
        parsedUiModel = mcgParser.parseMetadataToCommonModel();
    }

    public void retrieveMetaDataFromSource(String metaDataSource) throws IOException {
        MetaDataRetrieve metaDataRetrieve = new MetaDataRetrieve(metaDataSource);
        // The URL test is made here on the raw string and kept for createFeatureFiles;
        // MetaDataRetrieve makes its own choice of source kind when it extracts.
        isSourceFromURL = Utilities.isURL(metaDataSource);
        metaDataRetrieve.extractMetaDataFromSource();
        // getMetadataAsObject throws if nothing was cached, so a failed extraction surfaces here
        // rather than later in parseSource.
        response = metaDataRetrieve.getMetadataAsObject();
    }

    public void createCompiledPageObjects() throws IOException {
        // Slashes become dots, so an output root such as a/b/c is passed on as the package-style
        // name a.b.c.
        PageObjectGenerator pageObjectGenerator = new PageObjectGenerator();
        // Java page objects whatever the framework: the testcafe output root is a folder path
        pageObjectGenerator.generateCompiledPageObjects(parsedUiModel, classOutputRoot.replace('/', '.'));
    }

    public void createStepFiles() throws IOException {

        // TestCafe is checked first; an unrecognised framework only prints the valid options and
        // leaves both generators null, without throwing.
        if(isTestCafeOutput()){
            testCafeStepsGenerator = new TestCafeStepsGenerator(parsedUiModel, stepsOutputPath, fullPagesOutputPath);
            testCafeStepsGenerator.generateSteps();
        }else if(isSeleniumOutput()){
            stepsGenerator = new StepsGenerator(parsedUiModel, stepsOutputPath, fullPagesOutputPath);
            stepsGenerator.generateJavaStepClass();
        }else{
            System.err.println("Error: Invalid framework option "+outputFramework.name+". Valid output frameworks are: "+OutputFramework.generateListOfOutputFrameworksText());
        }
    }

    public void createFeatureFiles() throws IOException {
        // Any framework other than Selenium reads testCafeStepsGenerator, so this relies on
        // createStepFiles having built the matching generator; only steps without parameters feed
        // the feature file.
        ArrayList<StepMethodAnnotation> stepDescriptions = isSeleniumOutput() ?
                stepsGenerator.annotationsForStepsWithNoParameters :
                testCafeStepsGenerator.descriptionsOfStepsWithNoParameters;
        FeatureFileGenerator.writeFeatureFile(parsedUiModel.getLob(), stepDescriptions, featureFileOutputPath, outputFramework);

        // The config update runs after the feature file is written, and only for URL sources.
        if (isSourceFromURL) {
            addUiUrlToAppConfig();
        }
    }

    public void addUiUrlToAppConfig(){

        // Runs only for Selenium output and only when the main applicationConfig.json exists
        // relative to the working directory; the local variant is passed along without its own
        // existence check.
        if(isSeleniumOutput() && Files.exists(Paths.get("src/main/resources/config/applicationConfig.json"))){

            String[] appConfigFiles = {
                    "src/main/resources/config/applicationConfig.json"
                    ,"src/main/resources/config/local.applicationConfig.json"};

            // replaceAll treats its first argument as a regex and replaces every match; for
            // example, a source path api/v2/experiences/x with lob pc gives api/pc/x.
            String appUiURL = source.replaceAll("v2/experiences", parsedUiModel.getLob());

            updateAppConfigurationFile(appUiURL,appConfigFiles);
            System.out.println("Consumer API Endpoint : "+appUiURL);
        }
    }

    public void updateAppConfigurationFile(String appUiURL, String[] appConfigFiles) {
        // Passes both arguments unchanged to the AddUrlToAppConfig field.
        addUrlToAppConfig.updateAppConfigurationFile(appUiURL,appConfigFiles);
    }

    @Override
    protected String generatePrintClassNameHeader() {
        return "\n##### Page object classes produced from Metadata #####\n";
    }
}

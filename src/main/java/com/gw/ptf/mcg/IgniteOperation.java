package com.gw.ptf.mcg;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.flatfile.FlatFileGenerator;
import com.gw.ptf.mcg.pageObjectGenerator.selenium.PageObjectGenerator;
import com.gw.ptf.mcg.pageObjectGenerator.testcafe.TestCafePageObjectGenerator;
import com.gw.ptf.mcg.parser.CommonUiModel;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * Extend this class to perform ignition operations that will parse the source
 * (either through MCG meta data or PCF files) and will generate accordingly;
 * this will abstract the common functionality between the {@link MCGOperation}
 * and the {@link PCFOperation}
 */
public abstract class IgniteOperation {

        protected String source;
        protected String taskType;
        protected String classOutputRoot;
        protected String pagesFolder;
        protected String fullPagesOutputPath;
    	protected String pageObjectFilesSuffix;
        protected OutputFramework outputFramework;

        protected CommonUiModel parsedUiModel;

        /**
         * The constructor calls generateFullPagesPath, which calls the overridable
         * getClassFileSeparator before any subclass fields are assigned.
         */
        protected IgniteOperation(String source, String taskType, OutputFramework outputFramework, 
            String classOutputRoot, String pagesFolder, String pageObjectFilesSuffix) {
            this.source = source;
            this.taskType = taskType;
            this.outputFramework = outputFramework;
            this.classOutputRoot = classOutputRoot;
            this.pagesFolder = pagesFolder;
            this.pageObjectFilesSuffix = pageObjectFilesSuffix;
            generateFullPagesPath();
        }

        /**
         * Must set parsedUiModel. The generate, print and flat-file methods dereference it and
         * throw if it is still null.
         */
        public abstract void parseSource();

        protected void generateFullPagesPath() {
                // For example, Selenium with root "com.acme.gen" and folder "pages" gives
                // "com.acme.gen.pages", while TestCafe with root "out/gen" gives "out/gen/pages".
                fullPagesOutputPath = classOutputRoot + getClassFileSeparator() + pagesFolder;
        }

        /**
         * Separator between the output root and the pages folder: a package dot for Selenium, a path slash otherwise
         */
        protected String getClassFileSeparator() {
                return isSeleniumOutput() ? "." : "/";
        }

        //generate PageObject Files
        public void generateGTUIPageObjectFiles() throws IOException {
                if (isTestCafeOutput()) { //generate testcafe specific pageobject framework
                        TestCafePageObjectGenerator poGenerator = new TestCafePageObjectGenerator(parsedUiModel, fullPagesOutputPath);
			            poGenerator.generatePageObjects();
                        // A page registry is only produced for models parsed from PCF files.
                        if (parsedUiModel.isParsedPcfModel()) {
                                poGenerator.generatePageRegistry();
                        }
                } else if (isSeleniumOutput()) { //generate page object for selenium framework
                        PageObjectGenerator poGenerator = new PageObjectGenerator();
                        poGenerator.generatePageObjects(parsedUiModel, fullPagesOutputPath);
                } else {
                    // An unknown framework is only reported; no files are written and no exception
                    // is thrown.
                    System.err.println("Error: Invalid framework option " + outputFramework.name +". Valid output frameworks are: "
                                + OutputFramework.generateListOfOutputFrameworksText());
                }
        }

        
        protected boolean isTestCafeOutput(){
                return (outputFramework == OutputFramework.TESTCAFE);
        }

        protected boolean isSeleniumOutput() {
                return (outputFramework == OutputFramework.SELENIUM);
        }

        /** Prints the numbered class names of the pages in the parsed model **/
        public void printNamesOfCreatedPageClasses() {
                System.out.println(generatePrintClassNameHeader());
                int i = 1;
                for (Page page : parsedUiModel.getPages()) {
                    // The class name is the page ID with its first letter upper-cased, e.g.
                    // "accountSummary" becomes "AccountSummary".
                    String classNameForPage = StringUtils.capitalize(page.getPageID());
                        System.out.println(i + ": " + classNameForPage );
                        i++;
                }
                System.out.println("\n################################\n");
        }

        protected abstract String generatePrintClassNameHeader();

        public void createFlatFile() throws IOException {
		// The %s pattern is passed through to the writer, which fills in the name.
		FlatFileGenerator.writePageInfoToFile("output/%s_page.txt", parsedUiModel.getPages());
	}

}

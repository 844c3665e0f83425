package com.gw.ptf.mcg;

import java.io.IOException;

/**
 * Steps of a generation run. The methods declaring IOException are the ones that write output
 * files.
 */
public interface BaseOperations {
    /**
     * Metadata Retrieval from Metadata  and PCF Xmls to provide a common model consumed by
     * Page Object Generator or Compiled Page Object Generator
     */
    void parseMetaData();
    void createFlatFile() throws IOException;
    void createPageObjects() throws IOException;
    void createCompiledPageObjects() throws IOException;
    void createStepFiles() throws IOException;
    void createFeatureFiles() throws IOException;
    void createFeatureFilesTestCafe() throws IOException;
    void printNamesOfCreatedPageClasses();
}

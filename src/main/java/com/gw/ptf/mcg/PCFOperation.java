/*
 * Runs IgniteOperation's page-object pipeline with PCF files as input instead of JSON metadata.
 * The constructor passes pcfOption to the parent as its source, stores the PCF location and
 * version, then sets up the PCF configuration. parseSource then builds parsedUiModel with the page
 * object suffix.
 */
package com.gw.ptf.mcg;

import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.parser.PcfModelToCodegenParser;
import com.gw.ptf.mcg.utils.PcfUtils;

public class PCFOperation extends IgniteOperation {

    public final String pcfLocation;
    public final String pcfVersion;

    public PCFOperation(String pcfLocation,
                        String taskType, OutputFramework outputFramework,
                        String pcfOption, String rootOutputLocation, String pageLocation,
                        String version, String pageObjectFilesSuffix) throws ClassNotFoundException {
        super(pcfOption, taskType, outputFramework, rootOutputLocation, pageLocation,
                pageObjectFilesSuffix);

        this.pcfLocation = pcfLocation;
        this.pcfVersion = version;
        this.outputFramework = outputFramework;

        // Must come last in the constructor, because it reads pcfVersion and pcfLocation along
        // with the inherited fullPagesOutputPath and source.
        initialiseConfiguration();
    }

    private void initialiseConfiguration() throws ClassNotFoundException {

            // Gives the Configuration builder the version, the full pages output folder and a
            // program list built from pcfLocation and source.
            Configuration.builder()
                    .version(pcfVersion)
                    .outputDir(fullPagesOutputPath)
                    .programsSettings(PcfUtils.buildPcfProgramList(pcfLocation, source));
    }

    @Override
    public void parseSource() {
        PcfModelToCodegenParser modelToCodegenParser = new PcfModelToCodegenParser(pageObjectFilesSuffix);
        parsedUiModel = modelToCodegenParser.parsePcfModelToCodegenModel();
    }

    @Override
    protected String generatePrintClassNameHeader() {
        return "\n##### Page object classes produced from PCF #####\n";
    }
}

/*
 * Writes one text file per parsed page, holding the page's toString output. The path comes from a
 * format template whose %s receives the page's package as folders plus its ID formatted as a class
 * name. Existing files are overwritten.
 */
package com.gw.ptf.mcg.flatfile;

import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FlatFileGenerator {

    public static void writePageInfoToFile(String filenameTemplate, ArrayList<Page> pages) throws IOException {
        for (Page page : pages) {
            String filename = generateFlatFileName(filenameTemplate, page);
            System.out.println("Writing " + page.getPageID() + " to " + filename);
            Path outputFile = Paths.get(filename);
            Utilities.createOutputDirectory(outputFile);
            Files.write(outputFile, page.toString().getBytes());
        }
    }

    public static String generateFlatFileName(String template, Page page){
        String pageName = page.getPackageNameAsFolderPath() + "/"
                + ClassGeneratorUtils.formatValueAsClassName(page.getPageID());
        // The template must contain a %s. For example, "out/%s.txt" becomes "out/<package
        // folders>/<ClassName>.txt".
        return String.format(template, pageName);
    }
}

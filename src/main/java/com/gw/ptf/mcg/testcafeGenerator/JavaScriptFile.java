/*
 * Assembles a whole JavaScript file from import statements, variable declarations, functions and
 * an optional class, then writes and post-processes it. createJavaScriptFile derives four paths
 * for the same relative file: current location, backup, previous generation and a temporary new
 * generation. It writes the fresh text to the temporary path, hands the path map to FileDiffUtils,
 * runs ESLint on two results and deletes the temporary directory. Sections are written in a fixed
 * order: the first replaces the file and the rest append.
 */
package com.gw.ptf.mcg.testcafeGenerator;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.utils.FileDiffUtils;
import com.gw.ptf.mcg.utils.FileTypes;
import com.gw.ptf.mcg.utils.IgniteFileUtils;
import com.gw.ptf.mcg.utils.Utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JavaScriptFile {
    private static final Logger LOGGER = LogManager.getLogger(JavaScriptFile.class);
    /**
     * Computed once when the class loads and shared by every instance, so each
     * createJavaScriptFile call deletes the same directory that all instances write under.
     */
    private final static Path TMP_JS_FILE_LOCATION = FileDiffUtils.getTmpOutputPath(OutputFramework.TESTCAFE);

    private final String filename;
    private final Path outputLocation;
    private final ClassSpecification classSpec;
    private final String indent;
    private final ArrayList<ImportStatement> imports;
    private final ArrayList<VariableDeclarationStatement> variableDeclarations;
    private final ArrayList<FunctionSpecification> functions;

    private JavaScriptFile(JavaScriptFileBuilder builder) {
        this.filename = builder.filename;
        this.outputLocation = builder.outputLocation;
        this.classSpec = builder.classSpec;
        this.imports = builder.imports;
        this.variableDeclarations = builder.variableDeclarations;
        this.functions = builder.functions;
        this.indent = builder.indent;
    }

    /**
     * The new text goes to the temporary path before the path map reaches the merge step, and
     * formatting runs after the merge. An IOException thrown by writeTo propagates before
     * deleteDirectory, leaving the temporary directory in place.
     */
    public void createJavaScriptFile() throws IOException {
        HashMap<FileTypes, Path> listOfDifferentOutputLocations = createListOfJsOutputLocations();

        writeTo(listOfDifferentOutputLocations.get(FileTypes.ResultOfNewGeneration));
        FileDiffUtils.mergeNewContentWithExistingContent(listOfDifferentOutputLocations);
        formatGeneratedFiles(listOfDifferentOutputLocations);

        Utilities.deleteDirectory(TMP_JS_FILE_LOCATION);
    }

    /**
     * Missing parent directories are created first. Imports are written with Files.write's default
     * options, which create or truncate the file, so they must precede the other sections, which
     * append. The order on disk is imports, variables, functions, class.
     */
    private void writeTo(Path outputFilePath) throws IOException {
        Path parentDir = outputFilePath.getParent();
        if(!Files.exists(parentDir)){
            Files.createDirectories(parentDir);
        }
        writeImportsText(outputFilePath);
        writeVariableDeclarationsText(outputFilePath);
        writeFunctionText(outputFilePath);
        writeClassText(outputFilePath);
    }

    private void formatGeneratedFiles(HashMap<FileTypes, Path> listOfDifferentOutputLocations) {
        runEsLintFormatter(listOfDifferentOutputLocations.get(FileTypes.CurrentFile).toString());
        runEsLintFormatter(listOfDifferentOutputLocations.get(FileTypes.ResultOfPreviousGeneration).toString());
    }

    protected void runEsLintFormatter(String fileToFormat) {
        String[] command = generateEsLintCommand(fileToFormat);

        if(doesEsLintConfigExist())
        {
            ProcessBuilder pb = new ProcessBuilder(command);
            pb.redirectErrorStream(true);
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);

            try{
                pb.start().waitFor();
            }catch (IOException | InterruptedException e){
                LOGGER.error("Error running command: {}. Code not formatted.\n{}\n", String.join(" ", command), e.getMessage());
            }
        }
    }

    private String[] generateEsLintCommand(String fileToFormat) {
        // On Windows the command runs through "cmd /c" so the shell resolves eslint; elsewhere it
        // is started directly.
        return Utilities.isOperatingSystemWindows() ? new String[]{"cmd", "/c", "eslint", fileToFormat, "--fix"} : new String[]{"eslint", fileToFormat, "--fix"};
    }

    private boolean doesEsLintConfigExist() {
        // Looks in the current working directory, not next to the generated file.
        return IgniteFileUtils.checkIfFileExists(IgniteFileUtils.getCurrentWorkingDirectory(), ".eslintrc.");
    }

    /**
     * Example: outputLocation "pages" and filename "Login.js" give pages/Login.js as the current
     * file, and <root>/pages/Login.js under each of the backup, previous and temporary roots. An
     * absolute outputLocation makes resolve return it unchanged, so the mirror paths would equal
     * the current one.
     */
    private HashMap<FileTypes, Path> createListOfJsOutputLocations() {
        HashMap<FileTypes, Path> filePaths = new HashMap<>();

        filePaths.put(FileTypes.CurrentFile, getGeneratedFileLocation());
        filePaths.put(FileTypes.BackupOfCurrentFile,
                generatePathForJsFile(FileDiffUtils.getBackupClassFilesDirectoryPath(OutputFramework.TESTCAFE), this));
        filePaths.put(FileTypes.ResultOfPreviousGeneration,
                generatePathForJsFile(FileDiffUtils.getPreviousGeneratedClassFilesDirectoryPath(OutputFramework.TESTCAFE), this));
        filePaths.put(FileTypes.ResultOfNewGeneration,
                generatePathForJsFile(TMP_JS_FILE_LOCATION, this));

        return filePaths;
    }

    private void writeVariableDeclarationsText(Path outputFile) throws IOException {
        if(!variableDeclarations.isEmpty()){
            ArrayList<String> variableDeclarationsText = new ArrayList<>();
            // The empty first entry writes a blank line separating this block from the imports.
            variableDeclarationsText.add("");
            for (VariableDeclarationStatement varDeclaration : variableDeclarations) {
                variableDeclarationsText.add(varDeclaration.createVariableDeclarationStatement());
            }
            // Files.write ends each entry with the platform line separator; CREATE and APPEND add
            // to what writeImportsText wrote.
            Files.write(outputFile, variableDeclarationsText, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    private void writeImportsText(Path outputFile) throws IOException {
        if(!imports.isEmpty()){
            ArrayList<String> importsText = new ArrayList<>();
            for (ImportStatement importStatement : imports) {
                importsText.add(importStatement.writeImportStatement());
            }
            Files.write(outputFile, importsText, StandardCharsets.UTF_8);
        }
    }

    private void writeClassText(Path outputFile) throws IOException {
        if(classSpec != null){
            ArrayList<String> classText = new ArrayList<>();
            classText.add("");
            // writeClass receives the file indent, so class members sit one level deep and their
            // statements two.
            classText.add(classSpec.writeClass(indent));
            Files.write(outputFile, classText, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    private void writeFunctionText(Path outputFile) throws IOException {
        if(!functions.isEmpty()){
            ArrayList<String> functionText = new ArrayList<>();
            for(FunctionSpecification function: functions){
                // A blank line precedes every function, including the first.
                functionText.add("");
                // Top-level functions get no outer indent and the file's indent for statements.
                functionText.add(function.writeFunctionSpecification("", indent));
            }
            Files.write(outputFile, functionText, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    public Path getGeneratedFileLocation() {
        // Relative to the process's working directory when outputLocation is relative.
        return outputLocation.resolve(filename);
    }

    /**
     * The subdirectory comes from this instance and only the file name from jsFile; every call
     * here passes this.
     */
    public Path generatePathForJsFile(Path outputDir, JavaScriptFile jsFile) {
        Path outputDirWithJsFileDir = outputDir.resolve(outputLocation);
        return outputDirWithJsFileDir.resolve(jsFile.filename);
    }

    public ArrayList<FunctionSpecification> getFunctionsList() {
        // Returns the live list, so a caller's changes alter what is written.
        return functions;
    }

    public ArrayList<ImportStatement> getImportsList() {
        return imports;
    }

    public ArrayList<VariableDeclarationStatement> getVariableDeclarations(){
        return variableDeclarations;
    }

    public static JavaScriptFileBuilder builder(String filename, String outputLocation){
        return new JavaScriptFileBuilder(filename, outputLocation);
    }

    public static final class JavaScriptFileBuilder {
        private final String filename;
        private final Path outputLocation;
        private ClassSpecification classSpec;
        private final ArrayList<ImportStatement> imports;
        private final ArrayList<VariableDeclarationStatement> variableDeclarations;
        private final ArrayList<FunctionSpecification> functions;
        private String indent;
        JavaScriptFileBuilder(String filename, String outputLocation){
            this.filename = filename;
            // Paths.get throws InvalidPathException for strings the file system cannot represent.
            this.outputLocation = Paths.get(outputLocation);
            this.imports = new ArrayList<>();
            this.variableDeclarations = new ArrayList<>();
            this.functions = new ArrayList<>();
            // Tab by default; setIndent replaces it for both function statements and the class.
            this.indent = "\t";
        }

        public JavaScriptFileBuilder addClass(ClassSpecification classSpec) {
            this.classSpec = classSpec;
            return this;
        }

        public JavaScriptFileBuilder setIndent(String indent){
            this.indent = indent;
            return this;
        }

        public JavaScriptFileBuilder addImportStatement(ImportStatement importStatement){
            imports.add(importStatement);
            return this;
        }

        public JavaScriptFileBuilder addImportStatements(ArrayList<ImportStatement> importStatement){
            imports.addAll(importStatement);
            return this;
        }

        public JavaScriptFileBuilder addVarDeclaration(VariableDeclarationStatement varDeclaration){
            variableDeclarations.add(varDeclaration);
            return this;
        }

        public JavaScriptFileBuilder addVarDeclarations(ArrayList<VariableDeclarationStatement> varDeclaration){
            variableDeclarations.addAll(varDeclaration);
            return this;
        }

        public JavaScriptFileBuilder addFunction(FunctionSpecification function){
            functions.add(function);
            return this;
        }

        public JavaScriptFileBuilder addFunctions(ArrayList<FunctionSpecification> function){
            functions.addAll(function);
            return this;
        }

        public JavaScriptFile build(){
            return new JavaScriptFile(this);
        }

    }
}

/*
 * Runs each metadata task of the CLI, mostly in a child JVM through IgniteCli.run inside a
 * per-test temporary folder. It then inspects what was written: file names, chosen snippets,
 * whether Java compiles and JavaScript parses as modules, and whether feature lines have step
 * definitions. A loopback HttpServer, started once for the class, serves quote.json for the URL
 * source and records request headers for the last test to check. Argument errors are driven
 * in-process, with System.out swapped and restored around the calls.
 */
package com.gw.ptf.mcg;

import static com.gw.ptf.mcg.IgniteCli.METADATA;
import static com.gw.ptf.mcg.IgniteCli.assertEveryStepLineIsDefined;
import static com.gw.ptf.mcg.IgniteCli.assertJavaScriptModules;
import static com.gw.ptf.mcg.IgniteCli.assertJavaSourcesCompile;
import static com.gw.ptf.mcg.IgniteCli.filesUnder;
import static com.gw.ptf.mcg.IgniteCli.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each metadata task of the CLI run as its user runs it, in a scratch folder, on the inputs under
 * src/test/resources/metadata: a Jutro metadata file (also served over http), a folder of page files and a Digital
 * Steps config.
 */
class IgniteServiceMetadataTasksTest {

    /**
     * Absolute, because each run uses a scratch folder as its working directory, where a relative
     * path would not resolve.
     */
    static final String QUOTE = METADATA.resolve("quote.json").toString();
    /**
     * The output roots of the two frameworks, relative to the run's working directory.
     */
    static final String SELENIUM_PAGES = "src/main/java/com/gw/shared/consumerapp/pages/homeowners";
    static final String TESTCAFE_PAGES = "tests/consumerapp/pages/homeowners";
    /**
     * Alphabetical, because fileNames sorts; the CLI lists these pages in another order.
     */
    static final List<String> QUOTE_PAGES = List.of("AboutYou", "ContactUs", "Summary", "YourHome");

    static HttpServer server;
    /**
     * Names are lowercased on the way in, so lookups use authorization and gw-tenant. Only each
     * header's first value is kept, and a later request overwrites an earlier one. A concurrent
     * map, because the handler runs on server threads.
     */
    static final Map<String, String> receivedHeaders = new ConcurrentHashMap<>();

    /**
     * JUnit gives each test its own empty folder, so outputs never mix between tests.
     */
    @TempDir
    Path scratch;

    @BeforeAll
    static void serveQuoteMetadata() throws IOException {
        // Port 0 lets the OS choose a free port, read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v2/experiences", exchange -> {
            exchange.getRequestHeaders().forEach((name, values) -> receivedHeaders.put(name.toLowerCase(), values.get(0)));
            // The file is read on every request.
            byte[] body = Files.readAllBytes(Path.of(QUOTE));
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The exact length makes this a fixed-length response, finished when the body stream
            // closes.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream response = exchange.getResponseBody()) {
                response.write(body);
            }
        });
        server.start();
    }

    @AfterAll
    static void stopServer() {
        // Zero stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Built from the bound port, known only once the server is created.
     */
    static String quoteUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2/experiences";
    }

    /** The headers the URL source sends, in the .env file TestEnvironments reads from the working directory */
    void writeEnvFile() throws IOException {
        Path env = Files.createDirectories(scratch.resolve("src/main/resources/environment")).resolve(".env");
        // One name=value pair per line; authorization and gw-tenant are checked after the URL run.
        Files.writeString(env, "referer=http://127.0.0.1/\ngw-tenant=acme\nauthorization=Bearer token-1\ngw-request-grn=grn:1\n");
    }

    /**
     * Strips the extension text and sorts, e.g. .../AboutYou.java becomes AboutYou, so the
     * comparisons do not depend on walk order.
     */
    static List<String> fileNames(Path folder, String extension) throws IOException {
        return filesUnder(folder, extension).stream().map(file -> file.getFileName().toString().replace(extension, ""))
                .sorted().collect(Collectors.toList());
    }

    @Test
    void wrongArgumentsAreReported() throws Exception {
        // An unknown option fails parsing with an exception thrown out of main.
        assertThrows(IllegalArgumentException.class, () -> IgniteService.main(new String[]{"--bogus", "x"}));
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // These three mistakes are printed rather than thrown, so all three messages land in
            // one buffer.
            IgniteService.main(new String[]{"--task", "bogus", "--source", QUOTE});
            IgniteService.main(new String[]{"--task", "listAllPageNames", "--source", QUOTE, "--framework", "bogus"});
            // With neither --source nor --pcfOption given, both are named as missing.
            IgniteService.main(new String[]{"--task", "listAllPageNames"});
        } finally {
            System.setOut(console);
        }
        String printed = out.toString();
        assertTrue(printed.contains("Invalid Task Type, Please Enter Valid Ignite task"), printed);
        assertTrue(printed.contains("'bogus' is not valid value for 'framework' argument"), printed);
        assertTrue(printed.contains("Missing required option: source, pcfOption"), printed);
    }

    @Test
    void cleanupDeletesGeneratedFilesOnlyWhenConfirmed() throws Exception {
        // One file in each place the cleanup covers: pages, steps, feature output and both backup
        // folders.
        List<String> generated = List.of("pages/p/Page.js", "steps/Steps.js", "features/f/lob.feature",
                "ignite/backups/Page.js", "src/main/resources/ignite/backups/Page.java");
        for (String file : generated) {
            Files.createDirectories(scratch.resolve(file).getParent());
            Files.writeString(scratch.resolve(file), "generated");
        }
        String[] cleanup = {"--task", "cleanUpGeneratedSourceCode", "--pages", "pages", "--steps", "steps",
                "--featureFileOutputLocation", "features"};

        // Answering n leaves every file in place.
        assertTrue(run(scratch, "n\n", cleanup).contains("Deletion not executed"));
        generated.forEach(file -> assertTrue(Files.exists(scratch.resolve(file)), file));

        // Answering y removes them all, backups included.
        run(scratch, "y\n", cleanup);
        generated.forEach(file -> assertFalse(Files.exists(scratch.resolve(file)), file));
    }

    @Test
    void listAllPageNamesForEachKindOfSource() throws Exception {
        String list = "listAllPageNames";
        // Pages are numbered from 1 in the order the metadata lists them.
        String output = run(scratch, "", "--task", list, "--source", QUOTE);
        assertTrue(output.contains("1: AboutYou\n2: YourHome\n3: Summary\n4: ContactUs\n"), output);
        // ProcessBuilder passes arguments without a shell, so the space in the folder name needs
        // no quoting.
        String config = run(scratch, "", "--task", list, "--source", METADATA.resolve("home quote/config/quote.json5").toString());
        assertTrue(config.contains("1: AboutYou\n2: YourHome\n3: Summary\n"), config);
        // The folder order is not asserted, only that each page appears on a numbered line.
        String folder = run(scratch, "", "--task", list, "--source", METADATA.resolve("home quote/pages").toString());
        for (String page : List.of("AboutYou", "YourHome", "Summary")) {
            assertTrue(folder.contains(": " + page + "\n"), folder);
        }
        // Run from inside the home quote folder, the bare name pages resolves against that working
        // directory.
        String bareFolder = run(METADATA.resolve("home quote"), "", "--task", list, "--source", "pages");
        assertTrue(bareFolder.contains(": AboutYou\n"), bareFolder);
    }

    @Test
    void generateFlatFileWritesOneFilePerPage() throws Exception {
        // Flat files go to output/ as <page>_page.txt.
        run(scratch, "", "--task", "generateFlatFile", "--source", QUOTE);
        assertEquals(List.of("AboutYou_page", "ContactUs_page", "Summary_page", "YourHome_page"),
                fileNames(scratch.resolve("output"), ".txt"));
        String yourHome = Files.readString(scratch.resolve("output/YourHome_page.txt"));
        // Each page records its neighbours: YourHome sits between aboutYou and summary.
        assertTrue(yourHome.contains("Previous page: aboutYou. Next page: summary"), yourHome);
        // the selectors of a field and of an action, as annotations with their css as a string
        String summary = Files.readString(scratch.resolve("output/Summary_page.txt"));
        assertTrue(summary.contains("Selector: @FindBy ( css = \"string[id ='quoteTotal']\")")
                && summary.contains("Selector: @FindBy ( css = \"button[id ='addCover']\")"), summary);
    }

    @Test
    void generateGTUIPageObjectFilesForBothFrameworks() throws Exception {
        // One folder per framework, because both write under the working directory.
        Path selenium = Files.createDirectory(scratch.resolve("selenium"));
        run(selenium, "", "--task", "generateGTUIPageObjectFiles", "--source", QUOTE, "--framework", "selenium");
        assertEquals(QUOTE_PAGES, fileNames(selenium.resolve(SELENIUM_PAGES), ".java"));
        // A field of the AboutYou metadata becomes a TextInput member.
        assertTrue(Files.readString(selenium.resolve(SELENIUM_PAGES).resolve("AboutYou.java")).contains("private TextInput age;"));
        assertJavaSourcesCompile(selenium.resolve("src/main/java"), scratch.resolve("classes"));

        Path testcafe = Files.createDirectory(scratch.resolve("testcafe"));
        // Without --framework the pages come out as JavaScript under tests/.
        run(testcafe, "", "--task", "generateGTUIPageObjectFiles", "--source", QUOTE);
        assertEquals(QUOTE_PAGES, fileNames(testcafe.resolve(TESTCAFE_PAGES), ".js"));
        assertJavaScriptModules(testcafe.resolve("tests"));
    }

    @Test
    void generatePTFStepFilesCallThePageObjects() throws Exception {
        Path selenium = Files.createDirectory(scratch.resolve("selenium"));
        run(selenium, "", "--task", "generatePTFStepFiles", "--source", QUOTE, "--framework", "selenium");
        // The Java steps class capitalises Lob, unlike the JavaScript file name below.
        assertTrue(Files.exists(selenium.resolve("src/main/java/com/gw/shared/consumerapp/steps/HomeownersLobSteps.java")));
        assertJavaSourcesCompile(selenium.resolve("src/main/java"), scratch.resolve("classes"));

        Path testcafe = Files.createDirectory(scratch.resolve("testcafe"));
        run(testcafe, "", "--task", "generatePTFStepFiles", "--source", QUOTE);
        Path steps = testcafe.resolve("tests/consumerapp/steps/HomeownerslobSteps.js");
        // Captures relative module paths, those starting with a dot, from each from '...' clause.
        Matcher pageImport = Pattern.compile("from '(\\.[^']+)'").matcher(Files.readString(steps));
        int imports = 0;
        for (; pageImport.find(); imports++) {
            // Import paths omit .js, so it is added before resolving against the steps folder.
            Path page = steps.getParent().resolve(pageImport.group(1) + ".js").normalize();
            assertTrue(Files.exists(page), "steps import a missing page: " + page);
        }
        // The steps import exactly three pages.
        assertEquals(3, imports);
        assertJavaScriptModules(testcafe.resolve("tests"));
    }

    @Test
    void generateE2ETestFeatureStepsAreDefinedAndReRunsAnswerFromStdin() throws Exception {
        Path selenium = Files.createDirectory(scratch.resolve("selenium"));
        String[] e2e = {"--task", "generateE2ETest", "--source", QUOTE, "--framework", "selenium"};
        // A first run leaves the pages, steps and feature file that the re-run below meets.
        run(selenium, "", e2e);
        assertJavaSourcesCompile(selenium.resolve("src/main/java"), scratch.resolve("classes"));
        assertEveryStepLineIsDefined(selenium.resolve("src/main/resources/consumerapp/features/homeowners_LOB.feature"),
                selenium.resolve("src/main/java/com/gw/shared/consumerapp/steps/HomeownersLobSteps.java"));

        // an older generation of two pages: the re-run asks for each, the first answer keeps, the second reverts
        for (String page : List.of("AboutYou.java", "YourHome.java")) {
            // Each page sits in two places: the live source folder and the copy under
            // previousGeneratedOutput, whose path is the package part after src/main/java/.
            for (String root : List.of(SELENIUM_PAGES, "src/main/resources/ignite/previousGeneratedOutput/classFiles/"
                    + SELENIUM_PAGES.substring("src/main/java/".length()))) {
                // The same marker goes into both copies, so each page now differs from what the
                // re-run generates.
                Files.writeString(selenium.resolve(root).resolve(page), "// older generation\n", StandardOpenOption.APPEND);
            }
        }
        // One answer per line on stdin; afterwards AboutYou is regenerated without the marker
        // while YourHome keeps it.
        String rerun = run(selenium, "y\nn\ny\ny\ny\n", e2e);
        // The console output must hold no exception text from the prompts.
        assertFalse(rerun.contains("Exception"), rerun);
        assertFalse(Files.readString(selenium.resolve(SELENIUM_PAGES).resolve("AboutYou.java")).contains("older generation"));
        assertTrue(Files.readString(selenium.resolve(SELENIUM_PAGES).resolve("YourHome.java")).contains("older generation"));

        Path testcafe = Files.createDirectory(scratch.resolve("testcafe"));
        run(testcafe, "", "--task", "generateE2ETest", "--source", QUOTE);
        // The TestCafe feature sits under ConsumerApp with a capital A, apart from the lower-case
        // consumerapp steps.
        assertEveryStepLineIsDefined(testcafe.resolve("tests/ConsumerApp/bddTests/features/homeowners_LOB.feature"),
                testcafe.resolve("tests/consumerapp/steps/HomeownerslobSteps.js"));
        assertJavaScriptModules(testcafe.resolve("tests"));
    }

    @Test
    void textsAndValuesWithDollarSignsAndQuotesBecomeStringLiterals() throws Exception {
        // Metadata whose texts contain a dollar sign and double quotes.
        String cover = METADATA.resolve("cover.json").toString();
        Path selenium = Files.createDirectory(scratch.resolve("selenium"));
        run(selenium, "", "--task", "generatePTFStepFiles", "--source", cover, "--framework", "selenium");
        String steps = Files.readString(selenium.resolve("src/main/java/com/gw/shared/consumerapp/steps/MotorLobSteps.java"));
        // $250 "standard" must appear as a Java literal with escaped quotes and the dollar sign
        // kept, and the compile check below proves it is valid.
        assertTrue(steps.contains("coverInstance.selectExcessSelect(\"$250 \\\"standard\\\"\");"), steps);
        assertJavaSourcesCompile(selenium.resolve("src/main/java"), scratch.resolve("classes"));

        Path testcafe = Files.createDirectory(scratch.resolve("testcafe"));
        run(testcafe, "", "--task", "generatePTFStepFiles", "--source", cover);
        assertJavaScriptModules(testcafe.resolve("tests"));
    }

    @Test
    void generateCompiledPageObjectsWithTheDefaultFramework() throws Exception {
        // No --framework is given, and this task still writes Java under src/main/java.
        run(scratch, "", "--task", "generateCompiledPageObjects", "--source", QUOTE);
        Path pages = scratch.resolve("src/main/java");
        // fileNames walks subfolders, so pages in the tests/consumerapp package are found.
        assertEquals(QUOTE_PAGES, fileNames(pages, ".java"));
        // A repeated id gets an indexed XPath: the third ownerName element.
        assertTrue(Files.readString(pages.resolve("tests/consumerapp/YourHome.java"))
                .contains("getXpath_OwnerName_3() {\n        return \"(//*[@id='ownerName'])[3]\";"));
        assertJavaSourcesCompile(pages, scratch.resolve("classes"));
    }

    @Test
    void urlSourceSendsTheEnvHeadersAndWritesTheUiUrlToTheAppConfig() throws Exception {
        writeEnvFile();
        Path appConfig = Files.createDirectories(scratch.resolve("src/main/resources/config")).resolve("applicationConfig.json");
        // An existing app config whose ptf_appURL starts empty.
        Files.writeString(appConfig, "{\"applications\": [{\"ptf_ProductID\": \"consumer_app\", \"ProductName\": \"App\", \"ptf_appURL\": \"\"}]}");

        run(scratch, "", "--task", "generateE2ETest", "--source", quoteUrl(), "--framework", "selenium");
        // Values from the .env file reached the server as request headers.
        assertEquals("Bearer token-1", receivedHeaders.get("authorization"));
        assertEquals("acme", receivedHeaders.get("gw-tenant"));
        assertEquals(QUOTE_PAGES, fileNames(scratch.resolve(SELENIUM_PAGES), ".java"));
        // The UI address reuses the server's host and port, with /homeowners as the path.
        String uiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/homeowners";
        assertTrue(Files.readString(appConfig).contains("\"ptf_appURL\": \"" + uiUrl + "\""), Files.readString(appConfig));
        // The URL goes into the existing config, and no local variant is created.
        assertFalse(Files.exists(appConfig.resolveSibling("local.applicationConfig.json")));
    }
}

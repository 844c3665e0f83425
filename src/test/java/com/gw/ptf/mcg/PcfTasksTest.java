package com.gw.ptf.mcg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.exceptions.InvalidXCenterTypeException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The PCF tasks of the CLI on the stand-in pcftest jar. The CLI writes into its working directory, so each task runs
 * IgniteService in a JVM of its own in a temporary folder.
 */
class PcfTasksTest {
    static final String STUB_JAR = Paths.get("target/pcftest-stub.jar").toAbsolutePath().toString();

    @TempDir
    Path dir;

    static String ignite(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), IgniteService.class.getName()));
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(2, TimeUnit.MINUTES), out);
        assertEquals(0, process.exitValue(), out);
        return out;
    }

    static List<Path> files(Path dir, String suffix) throws Exception {
        try (Stream<Path> walk = Files.walk(dir)) {
            return walk.filter(p -> p.toString().endsWith(suffix) && !p.toString().contains("previousGeneratedOutput"))
                    .collect(Collectors.toList());
        }
    }

    @Test
    void listAllPageNamesNumbersThePagesOfEachXCenter() throws Exception {
        String cm = ignite(dir, "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "listAllPageNames");
        assertTrue(cm.contains("\n1: AdminMenuLinks\n"), cm);
        assertTrue(cm.contains(": AdminAcceleratedMenuActionsAcceleratedMenuActions\n")
                && cm.contains(": ABContactsAcceleratedMenuActionsAcceleratedMenuActions\n"), cm);
        assertEquals(1, cm.split(": NewUser\n").length - 1, cm);
        assertTrue(cm.contains("\n13: UserDetailPopup\n") && !cm.contains("\n14: "), cm);

        String pc = ignite(dir, "--pcfOption", "pc", "--pcfLocation", STUB_JAR, "--task", "listAllPageNames");
        for (String page : new String[]{"PolicyMenuLinks", "LOBWizardStepGroupSubmissionWizard", "Budget", "PolicyInfoScreen"}) {
            assertTrue(pc.contains(": " + page + "\n"), page + "\n" + pc);
        }
    }

    @Test
    void generateFlatFileWritesResolvedIdsThenThePageObjects() throws Exception {
        ignite(dir, "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "generateFlatFile");
        String userSearch = Files.readString(dir.resolve("output/com/gw/contactManager/testsComponents/pageObjects/admin/UserSearch_page.txt"));
        for (String id : new String[]{"UserSearch-Username", "UserSearch-Groups", "UserSearch-AnyRole", "UserSearch-__crumb__",
                "UserSearch-SearchButton", "UserSearch-UsersLV", "UserSearch-UsersLV-Name", "UserSearch-UsersLV-Selected"}) {
            assertTrue(userSearch.contains("\t" + id + "\n"), id + "\n" + userSearch);
        }
        String menuActions = Files.readString(dir.resolve(
                "output/com/gw/contactManager/testsComponents/pageObjects/navigation/menuActions/AdminMenuActions_page.txt"));
        assertTrue(menuActions.contains("\tAdmin-AdminMenuActions-PARAM-RecentUser\n"), menuActions);
        assertEquals(13, files(dir.resolve("output"), "_page.txt").size());
        assertEquals(13, files(dir.resolve("contactsolutions/pages"), ".js").size());
    }

    @Test
    void seleniumPageObjectsCompileAgainstTheProject() throws Exception {
        ignite(dir, "--pcfOption", "pc", "--pcfLocation", STUB_JAR, "--task", "generateGTUIPageObjectFiles", "--framework", "selenium");
        List<Path> sources = files(dir.resolve("src/main/java/com/gw/shared/policysolutions/pages"), ".java");
        assertEquals(21, sources.size());
        List<String> javac = new ArrayList<>(List.of("-d", dir.resolve("classes").toString(), "-cp", System.getProperty("java.class.path")));
        sources.forEach(p -> javac.add(p.toString()));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
        String budget = Files.readString(dir.resolve("src/main/java/com/gw/shared/policysolutions/pages/lOBWizardStepGroup/Budget.java"));
        assertTrue(budget.contains("*[id='SubmissionWizard-LOBWizardStepGroup-LineWizardStepSet_Budget-Amount']"), budget);
    }

    @Test
    void testCafePageObjectsAreJavaScriptModulesInThePageRegistry() throws Exception {
        ignite(dir, "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "generateGTUIPageObjectFiles", "--framework", "testcafe");
        Path registry = dir.resolve("contactsolutions/pageregistry/CMPageRegistry.js");
        String imports = Files.readString(registry);
        List<Path> pages = files(dir.resolve("contactsolutions/pages"), ".js");
        assertEquals(13, pages.size());
        for (Path page : pages) {
            assertTrue(imports.contains("from '../../" + dir.relativize(page).toString().replace(File.separatorChar, '/') + "'"), page + "\n" + imports);
        }
        assumeTrue(Stream.of(System.getenv("PATH").split(File.pathSeparator)).anyMatch(d -> new File(d, "node").canExecute()),
                "node is not installed");
        pages.add(registry);
        for (Path js : pages) {
            Path module = Files.copy(js, dir.resolve("check.mjs"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            Process node = new ProcessBuilder("node", "--check", module.toString()).redirectErrorStream(true).start();
            String out = new String(node.getInputStream().readAllBytes());
            assertEquals(0, node.waitFor(), js + "\n" + out);
        }
    }

    @Test
    void anUnknownXCenterIsRefusedAndAMissingJarFallsBackToLibsWithPcfs() throws Exception {
        assertThrows(InvalidXCenterTypeException.class, () -> new PCFOperation(STUB_JAR, "listAllPageNames",
                OutputFramework.TESTCAFE, "xx", "", "pages", "10", ""));

        Files.createDirectories(dir.resolve("libsWithPcfs"));
        Files.copy(Paths.get(STUB_JAR), dir.resolve("libsWithPcfs/cm-configuration-10.0.3.jar"));
        String cm = ignite(dir, "--pcfOption", "cm", "--pcfLocation", "no-such.jar", "--task", "listAllPageNames");
        assertTrue(cm.contains("\n1: AdminMenuLinks\n"), cm);
    }
}

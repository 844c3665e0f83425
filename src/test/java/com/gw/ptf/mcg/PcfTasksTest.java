/*
 * Runs the command-line tool's PCF tasks end to end against the jar at target/pcftest-stub.jar.
 * Each test passes IgniteCli.run the per-test temporary folder and an argument list, then checks
 * either the text the run returns or the files it writes under that folder. listAllPageNames is
 * judged on its numbered output, and generateFlatFile and generateGTUIPageObjectFiles on the files
 * they produce. The generated Java and JavaScript are also handed to IgniteCli's compile and
 * module checks. The last test builds PCFOperation directly to reach its constructor check, then
 * shows the jar lookup falling back to a folder.
 */
package com.gw.ptf.mcg;

import static com.gw.ptf.mcg.IgniteCli.assertJavaScriptModules;
import static com.gw.ptf.mcg.IgniteCli.assertJavaSourcesCompile;
import static com.gw.ptf.mcg.IgniteCli.filesUnder;
import static com.gw.ptf.mcg.IgniteCli.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.exceptions.InvalidXCenterTypeException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The PCF tasks of the CLI on the stand-in pcftest jar, each run in a temporary folder. */
class PcfTasksTest {
    /**
     * Resolved against the JVM's working directory when the class loads, so every test passes the
     * same absolute path whichever temporary folder it runs in.
     */
    static final String STUB_JAR = Paths.get("target/pcftest-stub.jar").toAbsolutePath().toString();

    /**
     * JUnit gives each test method a new instance and a new empty folder here, so files written by
     * one test never show up in another.
     */
    @TempDir
    Path dir;

    @Test
    void listAllPageNamesNumbersThePagesOfEachXCenter() throws Exception {
        // Output lines take the form "<n>: <page>". Page 1 is preceded by a newline, so some text
        // comes before the numbered list.
        String cm = run(dir, "", "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "listAllPageNames");
        assertTrue(cm.contains("\n1: AdminMenuLinks\n"), cm);
        assertTrue(cm.contains(": AdminAcceleratedMenuActionsAcceleratedMenuActions\n")
                && cm.contains(": ABContactsAcceleratedMenuActionsAcceleratedMenuActions\n"), cm);
        // Counts occurrences as pieces minus one, so a page listed twice fails. String.split drops
        // trailing empty pieces, so this only holds while NewUser is not the final line, and the
        // next check pins that line to UserDetailPopup.
        assertEquals(1, cm.split(": NewUser\n").length - 1, cm);
        // Exactly 13 pages: a 13th line exists and no 14th does.
        assertTrue(cm.contains("\n13: UserDetailPopup\n") && !cm.contains("\n14: "), cm);

        // For pc only membership is checked, not the numbers the pages get.
        String pc = run(dir, "", "--pcfOption", "pc", "--pcfLocation", STUB_JAR, "--task", "listAllPageNames");
        for (String page : new String[]{"PolicyMenuLinks", "LOBWizardStepGroupSubmissionWizard", "Budget", "PolicyInfoScreen"}) {
            assertTrue(pc.contains(": " + page + "\n"), page + "\n" + pc);
        }
    }

    @Test
    void generateFlatFileWritesResolvedIdsThenThePageObjects() throws Exception {
        run(dir, "", "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "generateFlatFile");
        // Each page object goes to its own _page.txt file, in a folder named after the part of the
        // menu it was reached from.
        String userSearch = Files.readString(dir.resolve("output/com/gw/contactManager/testsComponents/pageObjects/admin/UserSearch_page.txt"));
        for (String id : new String[]{"UserSearch-Username", "UserSearch-Groups", "UserSearch-AnyRole", "UserSearch-__crumb__",
                "UserSearch-SearchButton", "UserSearch-UsersLV", "UserSearch-UsersLV-Name", "UserSearch-UsersLV-Selected"}) {
            // Every resolved id sits on its own tab-indented line. A child's id joins its parents'
            // ids with '-', as in UserSearch-UsersLV-Name.
            assertTrue(userSearch.contains("\t" + id + "\n"), id + "\n" + userSearch);
        }
        assertTrue(userSearch.contains("Selector: @FindBy ( css = \"TextInputElement[id ='UserSearch-Username']\")"), userSearch);
        String menuActions = Files.readString(dir.resolve(
                "output/com/gw/contactManager/testsComponents/pageObjects/navigation/menuActions/AdminMenuActions_page.txt"));
        // An element under an iterator entry gets a PARAM segment between the owner's id and its
        // own.
        assertTrue(menuActions.contains("\tAdmin-AdminMenuActions-PARAM-RecentUser\n"), menuActions);
        // Both counts are 13, the same number of pages listAllPageNames reports for cm, because
        // the task also writes one .js file per page.
        assertEquals(13, filesUnder(dir.resolve("output"), "_page.txt").size());
        assertEquals(13, filesUnder(dir.resolve("contactsolutions/pages"), ".js").size());
    }

    @Test
    void seleniumPageObjectsCompileAgainstTheProject() throws Exception {
        run(dir, "", "--pcfOption", "pc", "--pcfLocation", STUB_JAR, "--task", "generateGTUIPageObjectFiles", "--framework", "selenium");
        Path pages = dir.resolve("src/main/java/com/gw/shared/policysolutions/pages");
        // For pc the selenium run yields 21 Java classes.
        assertEquals(21, filesUnder(pages, ".java").size());
        // Compiles the generated sources into dir/classes, so a page object that does not compile
        // fails the test.
        assertJavaSourcesCompile(pages, dir.resolve("classes"));
        String budget = Files.readString(dir.resolve("src/main/java/com/gw/shared/policysolutions/pages/lOBWizardStepGroup/Budget.java"));
        // The selector joins wizard, step group, step set and field ids with '-'.
        assertTrue(budget.contains("*[id='SubmissionWizard-LOBWizardStepGroup-LineWizardStepSet_Budget-Amount']"), budget);
    }

    @Test
    void testCafePageObjectsAreJavaScriptModulesInThePageRegistry() throws Exception {
        run(dir, "", "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "generateGTUIPageObjectFiles", "--framework", "testcafe");
        Path registry = dir.resolve("contactsolutions/pageregistry/CMPageRegistry.js");
        String imports = Files.readString(registry);
        List<Path> pages = filesUnder(dir.resolve("contactsolutions/pages"), ".js");
        assertEquals(13, pages.size());
        for (Path page : pages) {
            // The registry sits two folders below dir, so each import is "../../" followed by the
            // page path relative to dir, always with '/'. For example,
            // dir/contactsolutions/pages/search/UserSearch.js is imported from
            // '../../contactsolutions/pages/search/UserSearch.js'.
            assertTrue(imports.contains("from '../../" + dir.relativize(page).toString().replace(File.separatorChar, '/') + "'"), page + "\n" + imports);
        }
        assertJavaScriptModules(dir.resolve("contactsolutions"));
    }

    @Test
    void theRegistryKeepsAnAliasedPageOfThePreviousRunThatIsNotGeneratedAgain() throws Exception {
        // Seeds the registry before the run with an aliased import left over from an earlier run.
        Path registry = Files.createDirectories(dir.resolve("contactsolutions/pageregistry")).resolve("CMPageRegistry.js");
        String aliased = "import { UserSearch as SearchUserSearch } from '../../contactsolutions/pages/search/UserSearch.js';";
        Files.writeString(registry, aliased + "\n");
        run(dir, "", "--pcfOption", "cm", "--pcfLocation", STUB_JAR, "--task", "generateGTUIPageObjectFiles", "--framework", "testcafe");
        String imports = Files.readString(registry);
        // The seeded line must survive the rewrite, and the registry must still build that page
        // under its alias.
        assertTrue(imports.contains(aliased) && imports.contains("return new SearchUserSearch();"), imports);
    }

    @Test
    void anUnknownXCenterIsRefusedAndAMissingJarFallsBackToLibsWithPcfs() throws Exception {
        // The unknown option value "xx" must fail inside the constructor, before any task runs.
        assertThrows(InvalidXCenterTypeException.class, () -> new PCFOperation(STUB_JAR, "listAllPageNames",
                OutputFramework.TESTCAFE, "xx", "", "pages", "10", ""));

        Files.createDirectories(dir.resolve("libsWithPcfs"));
        Files.copy(Paths.get(STUB_JAR), dir.resolve("libsWithPcfs/cm-configuration-10.0.3.jar"));
        // The --pcfLocation value names no existing file, so pages can only come from the copy
        // placed in libsWithPcfs under the temporary folder.
        String cm = run(dir, "", "--pcfOption", "cm", "--pcfLocation", "no-such.jar", "--task", "listAllPageNames");
        assertTrue(cm.contains("\n1: AdminMenuLinks\n"), cm);
    }
}

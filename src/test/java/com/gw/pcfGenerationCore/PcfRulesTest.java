/*
 * Checks the naming and type rules of PcfProcessor and ExpressionResolver. It runs them against
 * classes of the pcftest-stub jar and against a few nested classes declared here that copy the
 * generated layout. A one-time setup constructs a PCFOperation on that jar, and every later pcf
 * lookup through PcfUtils.getPcfClass relies on it having run. The tests only read reflection
 * data, so they share no other state.
 */
package com.gw.pcfGenerationCore;

import static com.gw.pcfGenerationCore.data.processing.PcfProcessor.getFullLinkNameFromMethod;
import static com.gw.pcfGenerationCore.data.processing.PcfProcessor.getLinkNameFromMethod;
import static com.gw.pcfGenerationCore.data.processing.PcfProcessor.getReturnType;
import static com.gw.pcfGenerationCore.data.processing.PcfProcessor.getRootBaseName;
import static com.gw.pcfGenerationCore.expression.ExpressionResolver.resolveExpression;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gw.ptf.mcg.PCFOperation;
import com.gw.ptf.mcg.enums.OutputFramework;
import com.gw.ptf.mcg.utils.PcfUtils;

import gw.smoketest.platform.web.IteratorEntries;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the PCF tasks rest on, on the classes of the stand-in pcftest jar. */
class PcfRulesTest {

    /**
     * The instance is discarded; it is built once, before any test, for the lookups below.
     */
    @BeforeAll
    static void loadTheStubJar() throws Exception {
        new PCFOperation(Paths.get("target/pcftest-stub.jar").toString(), "listAllPageNames", OutputFramework.TESTCAFE,
                "cm", "", "pages", "10", "");
    }

    /**
     * Names are relative to the pcftest package, so "UsersLV$entry" names the nested class entry
     * of UsersLV.
     */
    static Class<?> pcf(String name) throws ClassNotFoundException {
        return PcfUtils.getPcfClass("pcftest." + name);
    }

    /**
     * getMethod finds only public methods and, with no parameter types, only the no-argument one;
     * a missing method throws NoSuchMethodException.
     */
    static Method method(String pcfClass, String name) throws Exception {
        return pcf(pcfClass).getMethod(name);
    }

    /**
     * An iterator getter returning IteratorEntries of a class nested beside it, two levels deep,
     * so resolution from a nested declaring class is covered too.
     */
    public static class Rows {
        public IteratorEntries<entry> get_Entries() {
            return null;
        }

        public static class entry {
            public IteratorEntries<entry2> get_Entries() {
                return null;
            }

            public static class entry2 {
            }
        }
    }

    /**
     * The iterator is typed with Object and no nested entry class exists, so IteratorEntries
     * itself is expected back.
     */
    public static class NoEntryClass {
        public IteratorEntries<Object> get_Entries() {
            return null;
        }
    }

    @Test
    void iteratorsResolveToTheEntryClassBesideThem() throws Exception {
        // The generic argument entry resolves to the jar's nested class UsersLV$entry.
        assertEquals(pcf("UsersLV$entry"), getReturnType(method("UsersLV", "get_Entries")));
        assertEquals(Rows.entry.entry2.class, getReturnType(Rows.entry.class.getMethod("get_Entries")));
        assertEquals(IteratorEntries.class, getReturnType(NoEntryClass.class.getMethod("get_Entries")));
        // A plain getter resolves to its declared return type.
        assertEquals(pcf("UsersLV"), getReturnType(method("UserSearch", "getUsersLV")));
    }

    @Test
    void linksAreNamedAfterThePageTheirClickOpensElseAfterTheirMethod() throws Exception {
        // The part before the underscore is dropped: Admin_UserSearch becomes UserSearch.
        assertEquals("UserSearch", getLinkNameFromMethod(method("Admin$MenuLinks", "getAdmin_UserSearch")));
        assertEquals("UserSearchItem", getLinkNameFromMethod(method("TabBar$AdminTab", "getAdminTab_UserSearchItem")));
        // The full name keeps the whole method name after get.
        assertEquals("LineWizardStepSet_Budget",
                getFullLinkNameFromMethod(method("SubmissionWizard$LOBWizardStepGroup", "getLineWizardStepSet_Budget")));
        // AdminTab loses its Tab ending, PolicyFile with the flag set becomes lower-case policy,
        // and AdminMenuItemSet_users keeps the part after the underscore, capitalised.
        assertEquals("Admin", getRootBaseName("AdminTab"));
        assertEquals("policy", getRootBaseName("PolicyFile", true));
        assertEquals("Users", getRootBaseName("AdminMenuItemSet_users"));
    }

    @Test
    void expressionsResolveOnAnInstanceOfTheirBaseClass() throws Exception {
        // Each getter is called on the previous result, and the id joins the path with hyphens.
        assertEquals(Optional.of("Admin-MenuLinks-Admin_UserSearch"),
                resolveExpression("Admin.getMenuLinks().getAdmin_UserSearch().getId()", pcf("Admin")));
        assertEquals(Optional.of("TabBar-AdminTab"), resolveExpression("TabBar.AdminTab.getId()", pcf("TabBar")));
        // A method the class lacks gives an empty Optional, not an exception.
        assertEquals(Optional.empty(), resolveExpression("Admin.getMenuLinks().getNoSuchLink().getId()", pcf("Admin")));
        // a class without an (ISmokeTest) constructor cannot be the base of an expression
        assertEquals(Optional.empty(), resolveExpression("UsersLV.getId()", pcf("UsersLV")));
    }
}

/*
 * Runs IgniteService.main in-process with --help while capturing System.out, and checks that the
 * usage names each option.
 */
package com.gw.ptf.mcg;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class IgniteServiceHelpTest {

    @Test
    void helpPrintsTheUsageOfEveryTaskArgument() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so printed lines reach the buffer; finally restores the real console
        // even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            IgniteService.main(new String[]{"--help"});
        } finally {
            System.setOut(console);
        }
        String usage = out.toString();
        assertTrue(usage.startsWith("usage: ignite"), usage);
        for (String option : new String[]{"--source", "--pcfOption", "--task", "--framework", "--help"}) {
            assertTrue(usage.contains(option), option);
        }
    }
}

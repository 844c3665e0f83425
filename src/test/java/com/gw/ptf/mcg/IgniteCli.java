package com.gw.ptf.mcg;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Assumptions;

/**
 * Runs the CLI as its user does: in its own JVM, in a scratch folder, since it resolves its output paths against the
 * process working directory. Also checks what it writes: Java sources compile, feature lines have step definitions.
 */
final class IgniteCli {

    /**
     * Absolute because run() starts the CLI in another working directory, where a relative path
     * would resolve against that folder.
     */
    static final Path METADATA = Path.of("src/test/resources/metadata").toAbsolutePath();

    private IgniteCli() {
    }

    /** Runs IgniteService.main with the arguments in the folder, the answers piped on stdin; returns the console output */
    static String run(Path folder, String answers, String... arguments) throws IOException, InterruptedException {
        // The same java binary and classpath as the test JVM, so the CLI runs the classes under
        // test.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), IgniteService.class.getName()));
        command.addAll(List.of(arguments));
        // Merging stderr into stdout lets one read drain everything; an unread second pipe could
        // fill up and block the child.
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        // Closing stdin after the answers means a prompt beyond them sees end of input instead of
        // waiting forever.
        try (OutputStream stdin = process.getOutputStream()) {
            stdin.write(answers.getBytes());
        } catch (IOException closedEarly) {
            // the CLI ended without reading its answers
        }
        // Read before waitFor: waiting first could deadlock once the output exceeds the pipe
        // buffer.
        String output = new String(process.getInputStream().readAllBytes());
        // The output becomes the failure message, so a hung run still shows what it printed.
        assertTrue(process.waitFor(60, SECONDS), output);
        return output;
    }

    static List<Path> filesUnder(Path folder, String extension) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            return files.filter(file -> file.toString().endsWith(extension)).sorted().collect(Collectors.toList());
        }
    }

    /** javac against the project's own classes and dependencies, as a project using the generated pages does */
    static void assertJavaSourcesCompile(Path sourceRoot, Path classesOutput) throws IOException {
        // -proc:none keeps annotation processors found on the classpath from running.
        List<String> javacArguments = new ArrayList<>(List.of("-cp", System.getProperty("java.class.path"),
                "-d", classesOutput.toString(), "-proc:none"));
        filesUnder(sourceRoot, ".java").forEach(source -> javacArguments.add(source.toString()));
        // Null streams make javac use the console; any result other than 0 means a compile error.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javacArguments.toArray(new String[0])),
                "generated sources do not compile");
    }

    /** node parses each generated file as a JavaScript module (the check is skipped where node is not installed) */
    static void assertJavaScriptModules(Path folder) throws IOException, InterruptedException {
        for (Path script : filesUnder(folder, ".js")) {
            Process node;
            try {
                // The script goes in on stdin because --input-type only applies to stdin or eval
                // input.
                node = new ProcessBuilder("node", "--input-type=module", "--check").redirectInput(script.toFile())
                        .redirectErrorStream(true).start();
            } catch (IOException noNode) {
                // abort throws, marking the test skipped rather than failed; the return only
                // satisfies definite assignment of node.
                Assumptions.abort("node is not installed: JavaScript modules not checked");
                return;
            }
            String errors = new String(node.getInputStream().readAllBytes());
            assertEquals(0, node.waitFor(), script + " is not a valid module: " + errors);
        }
    }

    /** Every Given/When/Then line of the feature matches a step definition of the steps file (Java regex or JavaScript text) */
    static void assertEveryStepLineIsDefined(Path feature, Path steps) throws IOException {
        List<Pattern> definitions = new ArrayList<>();
        // Group 1 takes the text of a Java @Given("...") annotation, a regex; group 2 takes a
        // JavaScript Given('...') at line start, matched literally.
        Matcher definition = Pattern.compile("@(?:Given|When|Then)\\(\"(.*?)\"\\)|^(?:Given|When|Then)\\('(.*?)'", Pattern.MULTILINE)
                .matcher(Files.readString(steps));
        while (definition.find()) {
            // The Java source doubles its backslashes, so "\\d+" in the file must become \d+
            // before compiling.
            definitions.add(definition.group(1) != null ? Pattern.compile(definition.group(1).replace("\\\\", "\\"))
                    : Pattern.compile(Pattern.quote(definition.group(2))));
        }
        List<String> stepLines = Files.readAllLines(feature).stream().map(String::trim)
                .filter(line -> line.matches("(Given|When|Then|And) .*")).collect(Collectors.toList());
        // Requires at least two step lines, so an empty or near-empty feature fails.
        assertTrue(stepLines.size() > 1, "no step lines in " + feature);
        for (String line : stepLines) {
            String text = line.substring(line.indexOf(' ') + 1);
            assertTrue(definitions.stream().anyMatch(pattern -> pattern.matcher(text).matches()), "no step definition for: " + line);
        }
    }
}

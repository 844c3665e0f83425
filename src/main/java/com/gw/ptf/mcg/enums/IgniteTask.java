/*
 * Enumerates the command-line tasks, each with the string a user types, a help description and the
 * kind of input it accepts. Lookups match that string exactly and fall back to INVALID_TASK. The
 * list helpers filter tasks by input kind, always dropping INVALID_TASK, and render the rest in
 * declaration order as newline-separated text for help and error messages.
 */
package com.gw.ptf.mcg.enums;

import java.util.Arrays;
import java.util.stream.Stream;

public enum IgniteTask {
    GENERATE_FLAT_FILE("generateFlatFile","Generates a text file representation of the parsed PCF or Metadata source.", InputSupport.ALL),
    GENERATE_PTF_PAGE_OBJECTS("generateGTUIPageObjectFiles", "Generates page objects",InputSupport.ALL),
    GENERATE_PTF_STEPS("generatePTFStepFiles", "Generates page objects and step files",InputSupport.METADATA),
    GENERATE_E2E_TEST("generateE2ETest", "Generates page objects, steps and feature files",InputSupport.METADATA),
    GENERATE_COMPILED_PAGE_OBJECTS("generateCompiledPageObjects", "Generates a Jar containing page objects with getters for the selectors.",InputSupport.METADATA),
    LIST_AVAILABLE_PAGES("listAllPageNames", "Generates a list of the pages found during parsing of the source",InputSupport.ALL),
    CLEANUP_GENERATED_SOURCE_CODE("cleanUpGeneratedSourceCode", "Removes generated page objects, steps and feature files backup and diff files",InputSupport.ALL),
    /**
     * Sentinel returned by parseTaskFromString for unmatched input; both listing paths exclude it.
     */
    INVALID_TASK("null","null",InputSupport.ALL);

    public final String name;
    final String description;
    final
    InputSupport support;

    IgniteTask(String name,String description, InputSupport support){
        this.name = name;
        this.description = description;
        this.support = support;
    }

    public static IgniteTask parseTaskFromString(String value){
        // Case-sensitive match on the task string. A null or unknown value such as
        // "GenerateFlatFile" yields INVALID_TASK rather than throwing.
        return Arrays.stream(IgniteTask.values()).filter(x -> x.name.equals(value)).findFirst().orElse(INVALID_TASK);
    }

    public static String generateInvalidPcfInputTaskError(){
        return generateInvalidTaskError(InputSupport.PCF);
    }
    public static String generateInvalidMetadataInputTaskError(){
        return generateInvalidTaskError(InputSupport.METADATA);
    }
    public static String generateInvalidTaskError(InputSupport listOfTasksToSupport){
        String taskList = listTaskNames(listOfTasksToSupport);
        // The escape sequences around the message start terminal styling and then reset it, so
        // only this message is styled.
        return String.format("\u001B[41mInvalid Task Type, Please Enter Valid Ignite task: %s\u001B[0m",taskList);
    }

    public static String listTaskNames(InputSupport listOfTasksToSupport){
        StringBuilder tasks = new StringBuilder();
        tasks.append("\n");
        // The result starts with a newline, then one quoted name per line, e.g.
        // "\n'generateFlatFile'\n'generateGTUIPageObjectFiles'\n...".
        getStreamOfValidTasks(listOfTasksToSupport).forEach(x -> tasks.append(String.format("'%s'\n",x.name)));
        return tasks.toString();
    }

    private static Stream<IgniteTask> getStreamOfValidTasks(InputSupport listOfTasksToSupport){
        // ALL lists every real task regardless of its own support value.
        if(listOfTasksToSupport == InputSupport.ALL){
            return Arrays.stream(IgniteTask.values()).filter(task -> task != IgniteTask.INVALID_TASK);
        }
        // Otherwise it keeps tasks of the requested kind plus those marked ALL. No task is tagged
        // PCF, so PCF yields only the four ALL tasks, while METADATA yields all seven real tasks.
        return Arrays.stream(IgniteTask.values()).filter(
                task -> (task.support == listOfTasksToSupport && task != IgniteTask.INVALID_TASK) ||
                        (task.support == InputSupport.ALL && task != IgniteTask.INVALID_TASK)
        );
    }

    public static String listTasksAndDescriptions(InputSupport listOfTasksToSupport) {
        StringBuilder tasks = new StringBuilder();
        tasks.append("\n");
        getStreamOfValidTasks(listOfTasksToSupport).forEach(x -> tasks.append(String.format("'%s - %s'\n",x.name,x.description)));
        return tasks.toString();
    }
}

/*
 * Builds a workflow as a chain of fork-join stages. Starting from one entry task, each stage forks
 * from the previous stage's exit task into parallel inner tasks, and those tasks all feed a fresh
 * exit task. That exit task becomes the next stage's entry. The stage count and stage breadth come
 * from the task count and shape parameter, and they are kept in static fields.
 */
package org.landatec.generators.rahman2007;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.generators.WorkflowGeneratorUtils;

public class ForkJoinWorkflowGenerator {

    private static int width;

    private static int numberOfLevels;

    public static int MIN_TASK_SIZE = 100 * 1000;

    public static int MAX_TASK_SIZE = 500 * 1000;

    public static int MIN_OUTPUT_SIZE = 1024 * 1024;

    public static int MAX_OUTPUT_SIZE = 5 * 1024 * 1024;

    public static WorkflowDefinition generateWorkflow(int numberOfTasks,
        int shapeParameter) {

        // E.g. 10 tasks with shape 2 give width ceil(5.0) = 5; the next line uses integer
        // division, 10 / 6 = 1 level.
        width = (int) Math.ceil(((float) numberOfTasks) / ((float) shapeParameter));

        numberOfLevels = (int) Math.floor((numberOfTasks / (width + 1)));

        WorkflowDefinition workflowDefinition = new WorkflowDefinition();
        TaskDescriptor entryTask = WorkflowGeneratorUtils.generateTask(
            MIN_TASK_SIZE, MAX_TASK_SIZE);

        workflowDefinition.addTaskDescriptor(entryTask);

        // Runs width stages, each with numberOfLevels inner tasks; each call returns its exit task
        // so the next stage hangs off it.
        for (int i = 0; i < width; i++) {
            entryTask = generateForkJoin(workflowDefinition, numberOfLevels,
                entryTask);
        }

        return workflowDefinition;
    }

    private static TaskDescriptor generateForkJoin(
        WorkflowDefinition workflowDefinition, int width,
        TaskDescriptor entryTask) {

        TaskDescriptor exitTask = WorkflowGeneratorUtils.generateTask(
            MIN_TASK_SIZE, MAX_TASK_SIZE);
        TaskDescriptor innerTask;

        for (int i = 0; i < width; i++) {

            innerTask = WorkflowGeneratorUtils.generateTask(MIN_TASK_SIZE,
                MAX_TASK_SIZE);
            WorkflowGeneratorUtils.generateTransfer(workflowDefinition,
                entryTask, innerTask, MIN_OUTPUT_SIZE, MAX_OUTPUT_SIZE);
            WorkflowGeneratorUtils.generateTransfer(workflowDefinition,
                innerTask, exitTask, MIN_OUTPUT_SIZE, MAX_OUTPUT_SIZE);

        }

        return exitTask;
    }
}

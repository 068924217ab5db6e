/*
 * Builds a workflow of parallel chains between one shared entry task and one shared exit task. The
 * task count and shape parameter set how many chains there are and how long each is, and both are
 * held in static fields. Each chain links the entry task, its own new tasks in sequence, and the
 * exit task.
 */
package org.landatec.generators.rahman2007;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.generators.WorkflowGeneratorUtils;

public class ParallelWorkflowGenerator {

    private static double width;

    private static double numberOfLevels;

    public static int MIN_TASK_SIZE = 100 * 1000;

    public static int MAX_TASK_SIZE = 500 * 1000;

    public static int MIN_OUTPUT_SIZE = 1024 * 1024;

    public static int MAX_OUTPUT_SIZE = 5 * 1024 * 1024;

    public static WorkflowDefinition generateWorkflow(int numberOfTasks,
        int shapeParameter) {

        width = Math.ceil(((float) numberOfTasks) / ((float) shapeParameter));

        // Two tasks are reserved for entry and exit; e.g. 10 tasks with shape 2 give width 5 and
        // levels floor(8 / 5) = 1, so five chains of one task each.
        numberOfLevels = Math.floor(((float) numberOfTasks - 2) / width);

        WorkflowDefinition workflowDefinition = new WorkflowDefinition();

        TaskDescriptor entryTask = WorkflowGeneratorUtils.generateTask(
            MIN_TASK_SIZE, MAX_TASK_SIZE);

        TaskDescriptor exitTask = WorkflowGeneratorUtils.generateTask(
            MIN_TASK_SIZE, MAX_TASK_SIZE);

        workflowDefinition.addTaskDescriptor(entryTask);
        workflowDefinition.addTaskDescriptor(exitTask);

        for (int i = 0; i < width; i++) {
            generateChain(workflowDefinition, numberOfLevels, entryTask,
                exitTask);
        }

        return workflowDefinition;
    }

    private static void generateChain(WorkflowDefinition workflowDefinition,
        double noOfLevels, TaskDescriptor entryTask, TaskDescriptor exitTask) {

        TaskDescriptor sourceTask = entryTask;
        TaskDescriptor targetTask = null;

        // With zero levels the loop is skipped and the transfer below links entry straight to
        // exit.
        for (int i = 0; i < noOfLevels; i++) {
            targetTask = WorkflowGeneratorUtils.generateTask(MIN_TASK_SIZE,
                MAX_TASK_SIZE);

            WorkflowGeneratorUtils.generateTransfer(workflowDefinition,
                sourceTask, targetTask, MIN_OUTPUT_SIZE, MAX_OUTPUT_SIZE);
            
            // Each new task becomes the source of the next link, which keeps the chain sequential.
            sourceTask = targetTask;
        }
        
        WorkflowGeneratorUtils.generateTransfer(workflowDefinition,
            sourceTask, exitTask, MIN_OUTPUT_SIZE, MAX_OUTPUT_SIZE);
    }
}

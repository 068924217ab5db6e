/*
 * Builds a random acyclic workflow. It first creates all tasks, then gives each task a random
 * number of parents drawn from the tasks created before it, adding one transfer per parent. The
 * shape parameter sets a width that bounds the in-degree. The width, the degree bounds and the
 * random generator are static and shared across calls.
 */
package org.landatec.generators.rahman2007;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.generators.WorkflowGeneratorUtils;

public class RandomWorkflowGenerator {

    private static int width;
    private static int minInDegree;
    private static int maxInDegree;

    private static Random random = new Random();

    public static int MIN_TASK_SIZE = 100 * 1000;

    public static int MAX_TASK_SIZE = 500 * 1000;

    public static int MIN_OUTPUT_SIZE = 1024 * 1024;

    public static int MAX_OUTPUT_SIZE = 5 * 1024 * 1024;

    public static WorkflowDefinition generateWorkflow(int numberOfTasks,
        int shapeParameter) {

        width = (int) Math.ceil(((float) numberOfTasks)
            / ((float) shapeParameter));

        minInDegree = 1;
        // Integer division already floors; e.g. 10 tasks with shape 2 give width 5, so each task
        // asks for between 1 and 2 parents.
        maxInDegree = (int) Math.floor((width / 2));

        WorkflowDefinition workflowDefinition = new WorkflowDefinition();

        // All tasks must exist before parents are chosen, because parent choice scans the
        // definition's full task array.
        for (int i = 0; i < numberOfTasks; i++) {
            TaskDescriptor task = WorkflowGeneratorUtils.generateTask(
                MIN_TASK_SIZE, MAX_TASK_SIZE);
            workflowDefinition.addTaskDescriptor(task);
        }

        for (int i = 0; i < numberOfTasks; i++) {
            TaskDescriptor task = workflowDefinition.getTaskDescriptorsArray()[i];
            // The count is only a request: getParentTasks returns fewer when fewer earlier tasks
            // exist, so the first task gets no parents.
            int noOfParents = WorkflowGeneratorUtils.getUniformDistributedValue(
                minInDegree, maxInDegree);

            for (TaskDescriptor parentTask : getParentTasks(
                workflowDefinition, task, noOfParents)) {
                WorkflowGeneratorUtils.generateTransfer(workflowDefinition,
                    parentTask, task, MIN_OUTPUT_SIZE, MAX_OUTPUT_SIZE);
            }

        }

        return workflowDefinition;
    }

    private static List<TaskDescriptor> getParentTasks(
        WorkflowDefinition workflowDefinition, TaskDescriptor task,
        int noOfParents) {

        List<TaskDescriptor> parentTasks = new ArrayList<TaskDescriptor>();

        // Parents are chosen among the tasks before this one in the definition's order, so the
        // workflow stays acyclic.
        List<TaskDescriptor> candidates = new ArrayList<TaskDescriptor>();
        for (TaskDescriptor candidate : workflowDefinition.getTaskDescriptorsArray()) {
            if (candidate == task)
                break;
            candidates.add(candidate);
        }
        // Removing each pick from the candidates stops the same parent being chosen twice; e.g.
        // with 3 earlier tasks and 5 requested, all 3 are returned.
        for (int i = 0; i < noOfParents && !candidates.isEmpty(); i++) {
            parentTasks.add(candidates.remove(random.nextInt(candidates.size())));
        }

        return parentTasks;
    }

    /**
     * Adds a fork-join block in which width inner tasks each receive a transfer from entryTask and
     * send one to a new exit task, which is returned.
     */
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

package org.landatec.generators;

import java.util.Random;

import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.PluginConfiguration;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * Builds the tasks and transfers of synthetic workflows, with sizes drawn uniformly.
 */
public class WorkflowGeneratorUtils {

    public static final String GENERATED_TASK_PLUGIN = "GeneratedTask";

    private static Random random = new Random();

    /**
     * Counts the tasks generated so far, so every generated task gets its own id.
     */
    private static int generatedTasks = 0;

    private static PluginDescriptor pluginDescriptor = new PluginDescriptor();

    static {
        pluginDescriptor.name = GENERATED_TASK_PLUGIN;
    }

    public static synchronized TaskDescriptor generateTask(int minTaskSize, int maxTaskSize) {
        TaskDescriptor task = new TaskDescriptor("task" + generatedTasks++, pluginDescriptor,
            new PluginConfiguration(), false);
        task.setProperty(TaskDescriptor.TASK_SIZE, getUniformDistributedValue(minTaskSize, maxTaskSize));
        return task;
    }

    /**
     * Adds both tasks to the definition and a transfer from source to target.
     */
    public static TransferDescriptor generateTransfer(WorkflowDefinition workflowDefinition,
        TaskDescriptor sourceTask, TaskDescriptor targetTask, int minOutputSize, int maxOutputSize) {
        workflowDefinition.addTaskDescriptor(sourceTask);
        workflowDefinition.addTaskDescriptor(targetTask);
        TransferDescriptor transfer = new TransferDescriptor(sourceTask, targetTask,
            new DataDescriptor[0], getUniformDistributedValue(minOutputSize, maxOutputSize));
        workflowDefinition.addTransferDescriptor(transfer);
        return transfer;
    }

    /**
     * An int drawn uniformly from min to max, both included.
     */
    public static int getUniformDistributedValue(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}

package org.landatec;

import java.util.HashMap;
import java.util.Map;

import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.CriticalPathCalculator;
import org.landatec.dag.updater.WorkflowTimesUpdater;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.PluginConfiguration;
import org.landatec.plugin.PluginDescriptor;
import org.landatec.plugin.data.descriptor.DataDescriptor;

/**
 * The tests' small workflow: A->B, A->C, B->D, C->D and an isolated E. Run times are A 2, B 3,
 * C 5, D 1, E 4; message sizes are A>B 10, A>C 20, B>D 30, C>D 40. Under {@link #MODEL} (transfer
 * = size / 10) A runs [0,2], B [3,6], C [4,9], D [13,14], E [0,4]: makespan 14, critical A, C, D.
 */
public class TestWorkflows {

    public static final PerformanceModel MODEL = new PerformanceModel() {
        @Override
        public float computeExecutionTime(TaskDescriptor task, Object resource) {
            return (float) task.getNumericProperty(TaskDescriptor.RUN_TIME);
        }

        @Override
        public float computeTransferTime(TransferDescriptor transfer, Object source, Object target) {
            return transfer.getMessageSize() / 10;
        }
    };

    public static WorkflowDefinition diamond() {
        WorkflowDefinition definition = new WorkflowDefinition();
        definition.setName("diamond");
        PluginDescriptor start = plugin("start");
        PluginDescriptor work = plugin("work");
        PluginDescriptor end = plugin("end");
        TaskDescriptor a = task(definition, "A", start, 2);
        TaskDescriptor b = task(definition, "B", work, 3);
        TaskDescriptor c = task(definition, "C", work, 5);
        TaskDescriptor d = task(definition, "D", end, 1);
        task(definition, "E", work, 4);
        transfer(definition, a, b, 10);
        transfer(definition, a, c, 20);
        transfer(definition, b, d, 30);
        transfer(definition, c, d, 40);
        return definition;
    }

    /**
     * Each task on a resource of its own: "m" followed by its id.
     */
    public static Map<TaskDescriptor, String> mappings(WorkflowDefinition definition) {
        Map<TaskDescriptor, String> mappings = new HashMap<>();
        for (TaskDescriptor task : definition.getTaskDescriptorsArray())
            mappings.put(task, "m" + task.id);
        return mappings;
    }

    /**
     * The diamond's DAG with its times under {@link #MODEL} and its critical nodes flagged.
     */
    public static WorkflowDAG scheduledDiamond() {
        WorkflowDAG dag = new WorkflowDAG(diamond());
        new WorkflowTimesUpdater<String>(dag, MODEL).updateWorkflowTimes(mappings(dag.definition));
        new CriticalPathCalculator(dag).identifyCriticalNodes();
        return dag;
    }

    public static PluginDescriptor plugin(String name) {
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.name = name;
        return plugin;
    }

    public static TaskDescriptor task(WorkflowDefinition definition, String id, PluginDescriptor plugin, double runTime) {
        TaskDescriptor task = new TaskDescriptor(id, plugin, new PluginConfiguration(), false);
        task.setProperty(TaskDescriptor.RUN_TIME, runTime);
        definition.addTaskDescriptor(task);
        return task;
    }

    public static void transfer(WorkflowDefinition definition, TaskDescriptor source, TaskDescriptor target, float size) {
        definition.addTransferDescriptor(new TransferDescriptor(source, target, new DataDescriptor[0], size));
    }
}

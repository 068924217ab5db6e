/*
 * Drives the whole toolchain once from the command line. It reads a definition, builds a
 * WorkflowDAG from it, and gives each task its own resource name. It then computes times with an
 * inline performance model and marks critical nodes before printing them. The same dag object
 * carries the times and critical marks from the updater and calculator to the printing loop and
 * the viewer.
 */
package org.landatec.example;

import java.util.HashMap;
import java.util.Map;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.updater.CriticalPathCalculator;
import org.landatec.dag.updater.WorkflowTimesUpdater;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.definition.WorkflowDefinitionFactory;
import org.landatec.definition.dax.DAXDefinitionLoader;
import org.landatec.profile.WorkflowCharacteristicsProfiler;
import org.landatec.visualization.WorkflowViewer;
import org.landatec.visualization.labellers.DurationEdgeLabeller;
import org.landatec.visualization.labellers.NameNodeLabeller;
import org.landatec.visualization.painters.CriticalEdgePainter;
import org.landatec.visualization.painters.CriticalNodePainter;

/**
 * Loads a workflow (a .dax file, else XML), schedules it on one resource per task, prints its
 * makespan and critical tasks, writes its characteristics CSV and shows it in a window.
 */
public class WorkflowExample {

    /**
     * Bytes per second between any two resources.
     */
    public static final float BANDWIDTH = 10 * 1024 * 1024;

    public static void main(String[] args) throws Exception {
        // The file path is the only argument. Running without one throws
        // ArrayIndexOutOfBoundsException.
        String filename = args[0];
        // The loader is chosen by a case-sensitive suffix match, so "flow.DAX" goes to the XML
        // factory.
        WorkflowDefinition definition = filename.endsWith(".dax")
            ? new DAXDefinitionLoader().createWorkflowDefinition(filename)
            : new WorkflowDefinitionFactory().createWorkflowDefinition(filename);
        if (definition == null)
            return; // the factory has printed why it could not read the file
        WorkflowDAG dag = new WorkflowDAG(definition);

        // Task ids are used to build distinct names, so no two tasks share a resource.
        Map<TaskDescriptor, String> mappings = new HashMap<>();
        for (TaskDescriptor task : definition.getTaskDescriptorsArray())
            mappings.put(task, "resource-" + task.id);
        new WorkflowTimesUpdater<String>(dag, new PerformanceModel() {
            @Override
            public float computeExecutionTime(TaskDescriptor task, Object resource) {
                return (float) task.getNumericProperty(TaskDescriptor.RUN_TIME);
            }

            @Override
            public float computeTransferTime(TransferDescriptor transfer, Object source, Object target) {
                // Dividing by BANDWIDTH (10485760) turns a 20971520-byte message into 2.0.
                return transfer.getMessageSize() / BANDWIDTH;
            }
        }).updateWorkflowTimes(mappings);
        // This runs after the times have been set by the updater above. The loop below prints the
        // nodes it marks.
        new CriticalPathCalculator(dag).identifyCriticalNodes();

        System.out.println("makespan: " + dag.getMakespan());
        for (Node node : dag.getNodes())
            if (node.isCritical())
                System.out.println("critical: " + node.getTaskId() + " [" + node.getStartTime() + ", " + node.getEndTime() + "]");
        WorkflowCharacteristicsProfiler.characterizeWorkflow(definition);

        // Each setter returns an object that accepts the next setter. The labellers and painters
        // are therefore all set in one chain before showGraph is called with the workflow's name.
        new WorkflowViewer<String>(dag, null, WorkflowViewer.HIERARCHICAL_LAYOUT)
            .setNodeLabeller(new NameNodeLabeller()).setEdgeLabeller(new DurationEdgeLabeller())
            .setNodePainter(new CriticalNodePainter()).setEdgePainter(new CriticalEdgePainter())
            .showGraph(definition.getName());
    }
}

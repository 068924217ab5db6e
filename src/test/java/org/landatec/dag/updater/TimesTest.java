/*
 * Checks the start and end times and the makespan that different updaters give the diamond under
 * the shared model. The updaters covered are the full update, a remap of one task,
 * EarlierTimesUpdater2, and NewEarlierTimesUpdater in complete and partial modes. It also checks
 * that TimesReseter clears times from a node down through its successors.
 */
package org.landatec.dag.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import itic.toolbox.sets.Pair;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.util.PerformanceModel;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;

public class TimesTest {

    /**
     * A tolerance of 1e-6 absorbs rounding in times that pass through floats.
     */
    private static void assertTimes(WorkflowDAG dag, String id, double start, double end) {
        Node node = dag.getNode(id);
        assertEquals(id + " start", start, node.getStartTime(), 1e-6);
        assertEquals(id + " end", end, node.getEndTime(), 1e-6);
    }

    private static void assertDiamondTimes(WorkflowDAG dag) {
        assertTimes(dag, "A", 0, 2);
        assertTimes(dag, "B", 3, 6);
        assertTimes(dag, "C", 4, 9);
        assertTimes(dag, "D", 13, 14);
        assertTimes(dag, "E", 0, 4);
        assertEquals(14, dag.getMakespan(), 1e-6);
    }

    @Test
    public void mappedWorkflowGetsItsTimesAndMakespan() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        assertDiamondTimes(dag);
        // The C->D transfer time is 40 / 10 = 4.
        assertEquals(4f, dag.getEdge(dag.getNode("C"), dag.getNode("D")).getTransferTime(), 1e-6);
    }

    @Test
    public void remappedTaskGetsTheTimesOfItsNewResource() {
        // Tasks on the "slow" resource take twice their run time.
        PerformanceModel model = new PerformanceModel() {
            @Override
            public float computeExecutionTime(TaskDescriptor task, Object resource) {
                // On "slow", C's run time of 5 becomes 10.
                return TestWorkflows.MODEL.computeExecutionTime(task, resource) * ("slow".equals(resource) ? 2 : 1);
            }

            @Override
            public float computeTransferTime(TransferDescriptor transfer, Object source, Object target) {
                return TestWorkflows.MODEL.computeTransferTime(transfer, source, target);
            }
        };
        WorkflowDAG dag = new WorkflowDAG(TestWorkflows.diamond());
        Map<TaskDescriptor, String> mappings = TestWorkflows.mappings(dag.definition);
        WorkflowTimesUpdater<String> updater = new WorkflowTimesUpdater<>(dag, model);
        updater.updateWorkflowTimes(mappings);

        // Only C moves, to "slow", and is passed next to the existing mappings.
        updater.updateWorkflowTimes(mappings, new Pair<>(dag.getNode("C").descriptor, "slow"));

        // C still starts at A's end 2 plus transfer 2 = 4, and now ends at 4 + 10 = 14.
        assertTimes(dag, "C", 4, 14);
        assertTimes(dag, "B", 3, 6);
        // D, which also waits on B, moves after C.
        assertTimes(dag, "D", 18, 19);
        // D starts at C's end 14 plus transfer 4 = 18, which is later than B's end 6 plus transfer
        // 3 = 9.
        assertEquals(19, dag.getMakespan(), 1e-6);
    }

    @Test
    public void earlierTimesUpdater2StartsEachNodeAfterItsParents() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        // D's start is wiped so that the walk has to derive it again from its parents.
        dag.getNode("D").setStartTime(0.0);
        new EarlierTimesUpdater2().walkGraph(dag);
        assertDiamondTimes(dag);
    }

    @Test
    public void completeForwardUpdateGivesTheSameTimes() {
        WorkflowDAG dag = new WorkflowDAG(TestWorkflows.diamond());
        Map<TaskDescriptor, String> mappings = TestWorkflows.mappings(dag.definition);
        NewEarlierTimesUpdater<String> updater = new NewEarlierTimesUpdater<>(dag, TestWorkflows.MODEL, null);
        // A is mapped to the resource it already has. Complete mode then computes all times on a
        // DAG that had none.
        updater.updateMappings(mappings, new Pair<>(dag.getNode("A").descriptor, mappings.get(dag.getNode("A").descriptor)));
        updater.setCompleteUpdatingOn();
        updater.updateTimes();
        assertDiamondTimes(dag);
    }

    @Test
    public void forwardUpdateOfOneNodeKeepsTransferTimesOutsideCompleteMode() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        Map<TaskDescriptor, String> mappings = TestWorkflows.mappings(dag.definition);
        NewEarlierTimesUpdater<String> updater = new NewEarlierTimesUpdater<>(dag, new PerformanceModel() {
            @Override
            public float computeExecutionTime(TaskDescriptor task, Object resource) {
                return TestWorkflows.MODEL.computeExecutionTime(task, resource);
            }

            @Override
            public float computeTransferTime(TransferDescriptor transfer, Object source, Object target) {
                // A constant 100 that, outside complete mode, must not be used.
                return 100;
            }
        }, null);
        // A null pair moves no task.
        updater.updateMappings(mappings, null);
        dag.getNode("B").setStartTime(8.0);
        updater.updateTimes(dag.getNode("B"));
        // B now ends at 11, and D starts after B's transfer time of 3, not the model's 100.
        assertTimes(dag, "B", 8, 11);
        // D starts at the later of B's end plus its transfer, 11 + 3 = 14, and C's end plus its
        // transfer, 9 + 4 = 13.
        assertTimes(dag, "D", 14, 15);
    }

    @Test
    public void resetClearsTimesFromANodeDown() {
        WorkflowDAG dag = TestWorkflows.scheduledDiamond();
        // Clearing from A reaches every node below it, while the unrelated E keeps its times.
        new TimesReseter(dag).clearDAGTimesData(dag.getNode("A"));
        // A is initial, so it keeps its start of 0.
        assertEquals(0, dag.getNode("A").getStartTime(), 0);
        assertNull(dag.getNode("A").getEndTime());
        assertNull(dag.getNode("D").getStartTime());
        assertNull(dag.getNode("C").getProcessingTime());
        assertTimes(dag, "E", 0, 4);
        dag = TestWorkflows.scheduledDiamond();
        // Clearing from C reaches its successor D but not its sibling B.
        new TimesReseter(dag).clearDAGTimesData(dag.getNode("C"));
        assertNull(dag.getNode("D").getStartTime());
        assertTimes(dag, "B", 3, 6);
    }
}

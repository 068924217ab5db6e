package org.landatec.generators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.forward.AbstractBreadthFirstWalk;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.TransferDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.generators.rahman2007.ForkJoinWorkflowGenerator;
import org.landatec.generators.rahman2007.ParallelWorkflowGenerator;
import org.landatec.generators.rahman2007.RandomWorkflowGenerator;

public class GeneratorsTest {

    /**
     * Builds the DAG of a generated workflow, checks that it has one entry node and that a forward
     * walk reaches every task.
     */
    private static WorkflowDAG checkDAG(WorkflowDefinition definition) {
        WorkflowDAG dag = new WorkflowDAG(definition);
        assertEquals(1, dag.getInitialNodes().length);
        final Set<Node> reached = new HashSet<>();
        new AbstractBreadthFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                reached.add(node);
            }
        }.walkGraph(dag);
        assertEquals(definition.getNumberOfTasks(), reached.size());
        return dag;
    }

    @Test
    public void forkJoinChainsItsBlocks() {
        // 4 blocks of 2 inner tasks and an exit task, after one entry task.
        WorkflowDefinition definition = ForkJoinWorkflowGenerator.generateWorkflow(10, 3);
        assertEquals(13, definition.getNumberOfTasks());
        assertEquals(16, definition.getNumberOfTransfers());
        assertEquals(1, checkDAG(definition).getFinalNodes().length);
    }

    @Test
    public void parallelBuildsChainsBetweenEntryAndExit() {
        // 4 chains of 2 tasks between the entry and exit tasks.
        WorkflowDefinition definition = ParallelWorkflowGenerator.generateWorkflow(10, 3);
        assertEquals(10, definition.getNumberOfTasks());
        assertEquals(12, definition.getNumberOfTransfers());
        assertEquals(1, checkDAG(definition).getFinalNodes().length);
        // Shape 1 leaves no task for the chains, so the entry task leads straight to the exit task.
        definition = ParallelWorkflowGenerator.generateWorkflow(4, 1);
        assertEquals(2, definition.getNumberOfTasks());
        assertEquals(1, checkDAG(definition).getFinalNodes().length);
    }

    @Test
    public void randomGivesEveryLaterTaskOneOrTwoEarlierParents() {
        // 20 tasks of shape 4: width 5, so each task draws 1 or 2 parents.
        WorkflowDefinition definition = RandomWorkflowGenerator.generateWorkflow(20, 4);
        assertEquals(20, definition.getNumberOfTasks());
        WorkflowDAG dag = checkDAG(definition);
        for (Node node : dag.getNodes()) {
            int parents = dag.getPredecessors(node).length;
            assertTrue(node.isInitial() ? parents == 0 : parents >= 1 && parents <= 2);
        }
    }

    @Test
    public void generatedSizesStayWithinTheirBounds() {
        for (int i = 0; i < 50; i++) {
            int value = WorkflowGeneratorUtils.getUniformDistributedValue(3, 5);
            assertTrue(value >= 3 && value <= 5);
        }
        WorkflowDefinition definition = new WorkflowDefinition();
        TransferDescriptor transfer = WorkflowGeneratorUtils.generateTransfer(definition,
            WorkflowGeneratorUtils.generateTask(10, 20), WorkflowGeneratorUtils.generateTask(10, 20), 7, 7);
        assertEquals(2, definition.getNumberOfTasks());
        assertEquals(7f, transfer.getMessageSize(), 0);
        double size = transfer.sourceTaskDescriptor.getNumericProperty(TaskDescriptor.TASK_SIZE);
        assertTrue(size >= 10 && size <= 20);
    }
}

package org.landatec.generators;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.walk.forward.AbstractBreadthFirstWalk;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.generators.rahman2007.ForkJoinWorkflowGenerator;
import org.landatec.generators.rahman2007.ParallelWorkflowGenerator;

public class GeneratorsTest {

    /**
     * Checks the DAG of a generated workflow: one entry, one exit, every task reached walking forward.
     */
    static WorkflowDAG checkSingleEntryAndExit(WorkflowDefinition definition) {
        WorkflowDAG dag = new WorkflowDAG(definition);
        assertEquals(1, dag.getInitialNodes().length);
        assertEquals(1, dag.getFinalNodes().length);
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
        checkSingleEntryAndExit(definition);
    }

    @Test
    public void parallelBuildsChainsBetweenEntryAndExit() {
        // 4 chains of 2 tasks between the entry and exit tasks.
        WorkflowDefinition definition = ParallelWorkflowGenerator.generateWorkflow(10, 3);
        assertEquals(10, definition.getNumberOfTasks());
        assertEquals(12, definition.getNumberOfTransfers());
        checkSingleEntryAndExit(definition);
    }
}

package org.landatec.dag.walk;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.PluginDescriptor;

public class DeepFirstWalkTest {

    @Test
    public void visitsTheLastReadyNodeFirstAndEveryNodeAfterItsPredecessors() {
        // A->B, A->C, B->D: once B is visited, D is visited before the C that became ready earlier.
        WorkflowDefinition definition = new WorkflowDefinition();
        PluginDescriptor plugin = TestWorkflows.plugin("p");
        TaskDescriptor a = TestWorkflows.task(definition, "A", plugin, 1);
        TaskDescriptor b = TestWorkflows.task(definition, "B", plugin, 1);
        TaskDescriptor c = TestWorkflows.task(definition, "C", plugin, 1);
        TaskDescriptor d = TestWorkflows.task(definition, "D", plugin, 1);
        TestWorkflows.transfer(definition, a, b, 1);
        TestWorkflows.transfer(definition, a, c, 1);
        TestWorkflows.transfer(definition, b, d, 1);
        WorkflowDAG dag = new WorkflowDAG(definition);

        final List<String> visited = new ArrayList<>();
        new AbstractDeepFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node.getTaskId());
            }
        }.walk(dag);

        // A's successors are queued in the graph's order; the last queued goes first.
        Node[] readyAfterA = dag.getSuccessors(dag.getNode("A"));
        String last = readyAfterA[1].getTaskId();
        assertEquals(last.equals("B") ? Arrays.asList("A", "B", "D", "C") : Arrays.asList("A", "C", "B", "D"), visited);
    }
}

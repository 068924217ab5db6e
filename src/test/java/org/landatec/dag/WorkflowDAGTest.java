/*
 * Checks a WorkflowDAG built from the shared diamond workflow. It covers navigation queries,
 * sub-workflows, deep and shallow clones, and adding and removing fake dependencies, which are
 * extra edges. Results are compared as sets of task ids, so the order of returned arrays does not
 * matter. Tests mutate the DAG freely, because JUnit creates a new instance, and so a new DAG, for
 * each test method.
 */
package org.landatec.dag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import itic.toolbox.sets.Pair;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.definition.TaskDescriptor;

public class WorkflowDAGTest {

    /**
     * Rebuilt for every test method, so edges or times set in one test never reach another.
     */
    private final WorkflowDAG dag = new WorkflowDAG(TestWorkflows.diamond());

    /**
     * Gathers task ids into a set so that node arrays compare regardless of their order.
     */
    private static Set<String> ids(Node... nodes) {
        Set<String> ids = new HashSet<>();
        for (Node node : nodes)
            ids.add(node.getTaskId());
        return ids;
    }

    private static Set<String> ids(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void navigatesTheDiamond() {
        assertEquals(ids("A", "E"), ids(dag.getInitialNodes()));
        assertEquals(ids("D", "E"), ids(dag.getFinalNodes()));
        assertEquals(ids("B", "C"), ids(dag.getSuccessors(dag.getNode("A"))));
        assertEquals(ids("B", "C"), ids(dag.getPredecessors(dag.getNode("D"))));
        assertTrue(dag.existEdge("A", "B"));
        assertFalse(dag.existEdge("B", "A"));
        assertEquals(40f, dag.getEdge(dag.getNode("C"), dag.getNode("D")).descriptor.getMessageSize(), 0);
        // Node types are the plugin names given to the diamond's tasks.
        assertEquals(ids("start", "work", "end"), dag.getNodeTypes());
        assertEquals(ids("B", "C", "E"), ids(dag.getNodesOfType("work").toArray(new Node[0])));
        assertEquals(5, dag.getNodesCount());
        assertEquals(0.0, dag.getNode("A").getStartTime(), 0);
        // The isolated E sits at depth 1, the level of initial nodes.
        assertEquals(1, (int) dag.getNode("E").getDepth());
    }

    @Test
    public void subWorkflowKeepsTheSelectedNodesAndTheirEdges() {
        // Keeping A, B and D keeps only the edges A->B and B->D. C and its two edges are dropped,
        // which leaves A as the only initial node and D as the only final one.
        WorkflowDAG sub = WorkflowDAG.getSubWorkflow(dag,
            Arrays.asList(dag.getNode("A"), dag.getNode("B"), dag.getNode("D")));
        assertEquals(3, sub.getNodesCount());
        assertEquals(2, sub.getEdges().length);
        assertEquals(ids("A"), ids(sub.getInitialNodes()));
        assertEquals(ids("D"), ids(sub.getFinalNodes()));
        assertEquals(ids("start", "work", "end"), sub.getNodeTypes());
    }

    @Test
    public void cloneCopiesNodesAndEdgesUnderTheSameIds() {
        // The end time is set before cloning to check that times are copied with the nodes.
        dag.getNode("B").setEndTime(6.0);
        WorkflowDAG copy = dag.clone();
        assertEquals(ids(dag.getNodes()), ids(copy.getNodes()));
        // The copy has new node objects that still share the original task descriptors.
        assertNotSame(dag.getNode("B"), copy.getNode("B"));
        assertSame(dag.getNode("B").descriptor, copy.getNode("B").descriptor);
        assertEquals(6.0, copy.getNode("B").getEndTime(), 0);
        assertEquals(4, copy.getEdges().length);
        assertSame(copy.getNode("D"), copy.getEdge(copy.getNode("B"), copy.getNode("D")).getTarget());
        // Changing the copy's B must leave the original's end time at 6.
        copy.getNode("B").setEndTime(1.0);
        assertEquals(6.0, dag.getNode("B").getEndTime(), 0);
        assertEquals(ids("B", "C", "E"), ids(copy.getNodesOfType("work").toArray(new Node[0])));
    }

    /**
     * Builds the source and target descriptors of a fake dependency from two task ids.
     */
    private Pair<TaskDescriptor, TaskDescriptor> fake(String source, String target) {
        return new Pair<>(dag.getNode(source).descriptor, dag.getNode(target).descriptor);
    }

    @Test
    public void fakeDependenciesAreAddedAndRemoved() {
        dag.addFakeDependency2(fake("E", "A"));
        // B->C joins two siblings that had no edge between them.
        dag.addFakeDependency2(fake("B", "C"));
        Edge edge = dag.getEdge(dag.getNode("E"), dag.getNode("A"));
        assertTrue(edge.isFake());
        assertEquals(2, dag.getFakeDependencies().size());
        // A now waits for E, so only E is initial, and the clone keeps both fake edges.
        assertEquals(ids("E"), ids(dag.getInitialNodes()));
        assertEquals(2, dag.clone().getFakeDependencies().size());

        dag.removeFakeDependency2(fake("E", "A"));
        assertNull(dag.getEdge(dag.getNode("E"), dag.getNode("A")));
        assertEquals(ids("A", "E"), ids(dag.getInitialNodes()));
        // Clears the fake dependencies that remain, here B->C.
        dag.removeFakeDependencies();
        assertTrue(dag.getFakeDependencies().isEmpty());
        assertFalse(dag.existEdge("B", "C"));

        // A clone and a wrapper index the fake edges they hold, so they can remove them.
        dag.addFakeDependency2(fake("E", "A"));
        WorkflowDAG copy = dag.clone();
        copy.removeFakeDependencies();
        assertFalse(copy.existEdge("E", "A"));
        // Removing through cloneNoCopies also removes E->A from dag itself, so that wrapper acts
        // on the same graph rather than a copy.
        dag.cloneNoCopies().removeFakeDependencies();
        assertFalse(dag.existEdge("E", "A"));
    }

    @Test
    public void removedFakeEdgeIsNoLongerListed() {
        dag.addFakeDependency2(fake("E", "D"));
        // A fake edge removed through the plain remove call also leaves the fake-dependency list
        // and the text form.
        dag.remove(dag.getNode("E"), dag.getNode("D"));
        assertFalse(dag.existEdge("E", "D"));
        assertTrue(dag.getFakeDependencies().isEmpty());
        assertFalse(dag.toString().contains("fake"));
    }
}

/*
 * Checks walk classes and node queues over the diamond. Each walk's visitNode appends to the
 * shared visited list, and the result is then checked against the edges. Forward walks must reach
 * a node only after its predecessors and backward walks only after its successors. Subgraph walks
 * start at a given node, and the priority walk follows its comparator. The queues are drained one
 * node at a time while their iterators are checked.
 */
package org.landatec.dag.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;

import org.junit.Test;
import org.landatec.TestWorkflows;
import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.navigation.BreadthFirstDAGWalk;
import org.landatec.dag.navigation.DAGWalkAlgorithm;
import org.landatec.dag.util.WorkflowDAGUtils;
import org.landatec.dag.util.queue.LIFOQueue;
import org.landatec.dag.util.queue.NodeDepthPriorityQueue;
import org.landatec.dag.util.queue.NodeSlackPriorityQueue;
import org.landatec.dag.util.queue.ReadyNodePriorityQueue;
import org.landatec.definition.TaskDescriptor;
import org.landatec.definition.WorkflowDefinition;
import org.landatec.plugin.PluginDescriptor;

public class WalksAndQueuesTest {

    private final WorkflowDAG dag = new WorkflowDAG(TestWorkflows.diamond());
    /**
     * A new list for each test; tests that run several walks clear it between them.
     */
    private final List<Node> visited = new ArrayList<>();

    private List<String> visitedIds() {
        List<String> ids = new ArrayList<>();
        for (Node node : visited)
            ids.add(node.getTaskId());
        return ids;
    }

    /**
     * Checks that every node was visited once, after all its predecessors (or, walking backward,
     * after all its successors).
     */
    private void assertWalkedInOrder(boolean forward) {
        // The count and the set together show that every node was visited exactly once before the
        // order is checked.
        assertEquals(dag.getNodesCount(), visited.size());
        assertEquals(new HashSet<>(Arrays.asList(dag.getNodes())), new HashSet<>(visited));
        for (Node node : visited)
            for (Node before : forward ? dag.getPredecessors(node) : dag.getSuccessors(node))
                assertTrue(before + " before " + node, visited.indexOf(before) < visited.indexOf(node));
    }

    private static int depth(Node node) {
        return node.getDepth();
    }

    @Test
    public void depthsCountLevelsFromTheInitialNodes() {
        // Stored depths are cleared so that updateDepths has to compute them anew.
        dag.clearDAGNodeDepths();
        WorkflowDAGUtils.updateDepths(dag);
        // Initial nodes are at depth 1, so C below A is 2 and D is 3.
        assertEquals(2, depth(dag.getNode("C")));
        assertEquals(3, depth(dag.getNode("D")));
        assertEquals(1, depth(dag.getNode("E")));
        assertEquals(3, (int) dag.getMaxDepth());
    }

    @Test
    public void forwardWalksVisitEachNodeAfterItsPredecessors() {
        new AbstractBreadthFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walk(dag);
        assertWalkedInOrder(true);
        visited.clear();
        new org.landatec.dag.walk.forward.AbstractPriorityWalk(5, new Comparator<Node>() {
            @Override
            public int compare(Node node1, Node node2) {
                // Compares node2 to node1, reversing id order. E goes before A among the first
                // ready nodes, and later C goes before B.
                return node2.getTaskId().compareTo(node1.getTaskId());
            }
        }) {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walkGraph(dag);
        // The comparator puts later ids first among the ready nodes.
        assertEquals(Arrays.asList("E", "A", "C", "B", "D"), visitedIds());
        visited.clear();
        // A last-in-first-out queue changes the order but must still respect the edges.
        new DAGWalkAlgorithm(new LIFOQueue<Node>()) {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walk(dag);
        assertWalkedInOrder(true);
        visited.clear();
        // A LinkedList, used as a first-in-first-out queue, drives this walk.
        new org.landatec.dag.WorkflowDAGWalkAlgorithm(new java.util.LinkedList<Node>()) {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walk(dag);
        assertWalkedInOrder(true);
    }

    @Test
    public void subGraphWalkStartsAtTheGivenNode() {
        // Walks forward from B only.
        new org.landatec.dag.walk.forward.AbstractBreadthFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walkSubGraph(dag, dag.getNode("B"));
        // D also waits for C, which B does not reach and so counts as visited.
        assertEquals(Arrays.asList("B", "D"), visitedIds());
        visited.clear();
        // Walks backward from B: B, then its one predecessor A.
        new org.landatec.dag.walk.backward.AbstractBreadthFirstBackWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walkSubGraph(dag, dag.getNode("B"));
        assertEquals(Arrays.asList("B", "A"), visitedIds());
    }

    @Test
    public void backwardWalksVisitEachNodeAfterItsSuccessors() {
        new org.landatec.dag.walk.backward.AbstractBreadthFirstBackWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walkGraph(dag);
        assertWalkedInOrder(false);
        visited.clear();
        // From D, both B and C fill places two and three in some order. A must come after both of
        // them, so it is fourth.
        new org.landatec.dag.walk.backward.AbstractDeepFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walkSubGraph(dag, dag.getNode("D"));
        assertEquals("D", visitedIds().get(0));
        assertEquals("A", visitedIds().get(3));
    }

    @Test
    public void breadthFirstNavigationVisitsAJoinOnceAfterItsParents() {
        // This walk gets its DAG in the constructor and walk takes no argument.
        new BreadthFirstDAGWalk(dag) {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walk();
        assertWalkedInOrder(true);
    }

    @Test
    public void deepFirstWalkVisitsTheLastReadyNodeFirst() {
        // A->B, A->C, B->D: once B is visited, D is visited before the C that became ready earlier.
        WorkflowDefinition definition = new WorkflowDefinition();
        // Builds a graph where D depends on B only, so depth-first order can be seen.
        PluginDescriptor plugin = TestWorkflows.plugin("p");
        TaskDescriptor a = TestWorkflows.task(definition, "A", plugin, 1);
        TaskDescriptor b = TestWorkflows.task(definition, "B", plugin, 1);
        TaskDescriptor c = TestWorkflows.task(definition, "C", plugin, 1);
        TaskDescriptor d = TestWorkflows.task(definition, "D", plugin, 1);
        TestWorkflows.transfer(definition, a, b, 1);
        TestWorkflows.transfer(definition, a, c, 1);
        TestWorkflows.transfer(definition, b, d, 1);
        WorkflowDAG chain = new WorkflowDAG(definition);

        new AbstractDeepFirstWalk() {
            @Override
            protected void visitNode(Node node, WorkflowDAG workflowDAG) {
                visited.add(node);
            }
        }.walk(chain);

        // A's successors are queued in the graph's order; the last queued goes first.
        String last = chain.getSuccessors(chain.getNode("A"))[1].getTaskId();
        // If B was queued last, B goes next and D, which B makes ready, comes before C. Otherwise
        // C goes first and B, D follow.
        assertEquals(last.equals("B") ? Arrays.asList("A", "B", "D", "C") : Arrays.asList("A", "C", "B", "D"), visitedIds());
    }

    /**
     * Polls the whole queue, checking on the way that iterating it lists exactly the nodes still
     * queued.
     */
    private void pollAll(Queue<Node> queue) {
        // Each round copies the queue through its iterator before polling.
        while (!queue.isEmpty()) {
            List<Node> queued = new ArrayList<>(queue);
            assertEquals(queue.size(), queued.size());
            Node polled = queue.poll();
            // The polled node must come from the copy and must no longer be listed by the queue.
            assertTrue(queued.contains(polled));
            for (Node node : queue)
                assertFalse(node == polled);
            visited.add(polled);
        }
    }

    @Test
    public void depthQueuesPollTheShallowestNodeFirst() {
        // Built from the DAG, the queue holds all five nodes, as the id checks below show.
        pollAll(new NodeDepthPriorityQueue(dag));
        List<String> ids = visitedIds();
        assertEquals(new HashSet<>(Arrays.asList("A", "E")), new HashSet<>(ids.subList(0, 2)));
        assertEquals(new HashSet<>(Arrays.asList("B", "C")), new HashSet<>(ids.subList(2, 4)));
        assertEquals("D", ids.get(4));
        visited.clear();
        // The slack queue ranks by depth too.
        pollAll(new NodeSlackPriorityQueue(dag));
        // Only a non-decreasing depth is checked, so nodes at equal depth may come in any order.
        for (int i = 1; i < visited.size(); i++)
            assertTrue(depth(visited.get(i - 1)) <= depth(visited.get(i)));
    }

    @Test
    public void readyQueuePollsNodesWhosePredecessorsAreDone() {
        ReadyNodePriorityQueue queue = new ReadyNodePriorityQueue(dag);
        pollAll(queue);
        assertWalkedInOrder(true);
        // The drained queue returns null rather than throwing.
        assertEquals(null, queue.poll());
    }
}

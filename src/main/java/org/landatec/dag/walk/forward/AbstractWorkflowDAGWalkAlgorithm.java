package org.landatec.dag.walk.forward;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import org.landatec.dag.Node;
import org.landatec.dag.WorkflowDAG;
import org.landatec.dag.analysis.PathAnalyzer;

/**
 * A node is visited only after all of its predecessors have been visited. The queue given to the
 * constructor decides which ready node goes next.
 */
public abstract class AbstractWorkflowDAGWalkAlgorithm {

    private Queue<Node> nodesQueue;
    private Set<Node> visitedNodes;

    public AbstractWorkflowDAGWalkAlgorithm(Queue<Node> nodesQueue) {
        this.nodesQueue = nodesQueue;
        this.visitedNodes = null;
    }

    public void walkSubGraph(WorkflowDAG workflowDAG, Node startNode) {
        // The nodes that startNode does not reach are not changed by it: they count as visited.
        Set<Node> unreached = new HashSet<>(Arrays.asList(workflowDAG.getNodes()));
        unreached.removeAll(new PathAnalyzer(workflowDAG).getRecursiveSuccessors(startNode));
        this.walk(workflowDAG, Collections.singleton(startNode), unreached);
    }

    public void walkGraph(WorkflowDAG workflowDAG) {
        this.walk(workflowDAG, Arrays.asList(workflowDAG.getInitialNodes()), new HashSet<Node>());
    }

    private void walk(WorkflowDAG workflowDAG, Collection<Node> startNodes, Set<Node> visitedNodes) {

        // Each walk has its own visited set, so one instance can walk again. The queue is empty once a
        // walk ends normally.
        this.visitedNodes = visitedNodes;
        nodesQueue.addAll(startNodes);

        while (!nodesQueue.isEmpty()) {

            Node node = nodesQueue.poll();
            // visitNode runs before the node is marked visited. A child is queued by its last
            // visited predecessor.
            visitNode(node, workflowDAG);
            visitedNodes.add(node);
            // cycle on all the children and check that their predecessors have been visited before adding them
            for (Node childNode : workflowDAG.getSuccessors(node))
                if (visitedNodes.containsAll(Arrays.asList(workflowDAG.getPredecessors(childNode)))) nodesQueue.add(childNode);
        }
    }

    protected abstract void visitNode(Node node, WorkflowDAG workflowDAG);
}
